"""Stand-in for the radio API and the song search, which can't be had here: answers computed from
api_data.json, on localhost:8765 (the app's url_api)."""
import json
import math
import os
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer
from urllib.parse import parse_qs, urlparse

DATA = json.load(open(os.path.join(os.path.dirname(os.path.abspath(__file__)), 'api_data.json'), encoding='utf-8'))


def villes(q):
    return [v for v in DATA['villes'] if v['PAYS'] == q('pays') and v['NOM'].lower().startswith(q('search').lower())]


def ville_nearest(q):
    lat, lng = float(q('lat')), float(q('lng'))
    return min(villes(q), key=lambda v: math.hypot(v['LAT'] - lat, (v['LNG'] - lng) * math.cos(math.radians(lat))))


def itunes(q):
    titre = q('titre').lower()
    song = next((s for s in DATA['catalogue'] if s['ARTISTE'].lower() in titre and s['TITRE'].lower() in titre), {})
    return dict(song, FOUND=bool(song), radioCourante=q('radio'), titreCourant=q('titre'))


ROUTES = {
    'radios': lambda q: [r for r in DATA['radios'] if q('categorie') in ('', '0', str(r['CATEGORIE']))
                         and q('ville') in ('', r['VILLE']) and q('search').lower() in r['NOM'].lower()],
    'categories': lambda q: DATA['categories'], 'villes': villes, 'ville_nearest': ville_nearest, 'itunes': itunes}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        url = urlparse(self.path)
        params = parse_qs(url.query)
        try:
            body = json.dumps(ROUTES[url.path.strip('/')](lambda k: params.get(k, [''])[0])).encode()
        except (KeyError, ValueError):
            return self.send_error(400)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body)

    def log_message(self, *args):
        pass


server = ThreadingHTTPServer(('localhost', 8765), Handler)
print('serving on port 8765', flush=True)
server.serve_forever()
