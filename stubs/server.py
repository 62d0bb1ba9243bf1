#!/usr/bin/env python3
"""Stand-in for the app's REST content server (util.SharedValues.BASE_URL), Python standard library only.

It serves the items of a data file (default: content.json beside it) for the language mode in the
last path segment, in the JSON shapes that Service/VolleyResetService parses, the pictures in the
images folder beside it under /images/<name>, and records the device tokens POSTed to
deviceRegistration by printing each as it arrives. Anything else answers 404.

    python3 stubs/server.py [--port 8089] [--data stubs/content.json]
"""
import argparse
import json
import os
from collections import OrderedDict
from http.server import BaseHTTPRequestHandler, ThreadingHTTPServer

IMAGES = os.path.join(os.path.dirname(os.path.abspath(__file__)), 'images')


def of_language(items, mode):
    return [item for item in items if item.get('languageCode') == mode]


def grouped(keys, items, field):
    """{key: [items whose field is that key]} for every key, in the keys' order."""
    groups = OrderedDict((key, []) for key in keys)
    for item in items:
        if item.get(field) in groups:
            groups[item[field]].append(item)
    return groups


def answer(data, endpoint, mode):
    """The JSON body for GET endpoint/mode, or None where there is no such endpoint."""
    def items(kind):
        return of_language(data.get(kind, []), mode)

    lists = {'getNewsDetails': ('newsDetailsList', 'news'),
             'getVideosDetails': ('videosDetailsList', 'videos'),
             'getEventsDetails': ('eventsDetailsList', 'events'),
             'getAudiosDetails': ('audiosDetailsList', 'audios')}
    if endpoint in lists:
        name, kind = lists[endpoint]
        return {name: items(kind)}
    if endpoint == 'getGalleryDetails':
        galleries = items('galleries')
        return {'galleryNamesList': galleries,
                'galleryDetailsList': grouped([g['galleryName'] for g in galleries], items('galleryImages'), 'galleryName')}
    if endpoint == 'getAchivementsDetails':
        jillas = items('jillas')
        taluks = grouped([j['jillaPanchayatName'] for j in jillas], items('taluks'), 'jillaPanchayatName')
        villages = grouped([t['talukPanchayatName'] for ts in taluks.values() for t in ts], items('villages'), 'talukPanchayatName')
        achievements = grouped([v['villagePanchayatName'] for vs in villages.values() for v in vs], items('achievements'), 'villagePanchayatName')
        return {'jillaPanchayatList': jillas, 'talukPanchayatList': taluks,
                'villagePanchayatList': villages, 'achivementList': achievements}
    return None


def handler(data):
    class Handler(BaseHTTPRequestHandler):
        def send(self, status, body, content_type='application/json; charset=utf-8'):
            payload = body if isinstance(body, bytes) else json.dumps(body, ensure_ascii=False).encode('utf-8')
            self.send_response(status)
            self.send_header('Content-Type', content_type)
            self.send_header('Content-Length', str(len(payload)))
            self.end_headers()
            self.wfile.write(payload)

        def do_GET(self):
            parts = [part for part in self.path.split('?')[0].split('/') if part]
            if len(parts) == 2 and parts[0] == 'images' and os.path.isfile(os.path.join(IMAGES, parts[1])):
                with open(os.path.join(IMAGES, parts[1]), 'rb') as f:
                    self.send(200, f.read(), 'image/png')
                return
            body = answer(data, parts[0], parts[1]) if len(parts) == 2 else None
            if body is None:
                self.send(404, {'error': 'not found'})
            else:
                self.send(200, body)

        def do_POST(self):
            if self.path.strip('/') != 'deviceRegistration':
                self.send(404, {'error': 'not found'})
                return
            length = int(self.headers.get('Content-Length', 0))
            token = json.loads(self.rfile.read(length).decode('utf-8'))
            print('registered device %s (%s)' % (token.get('deviceId'), token.get('deviceStatus')), flush=True)
            self.send(200, {'status': 'registered'})

        def log_message(self, format, *args):
            pass

    return Handler


def main():
    parser = argparse.ArgumentParser(description='Content server stand-in for the app.')
    parser.add_argument('--port', type=int, default=8089)
    parser.add_argument('--data', default=os.path.join(os.path.dirname(os.path.abspath(__file__)), 'content.json'))
    args = parser.parse_args()
    with open(args.data, encoding='utf-8') as f:
        data = json.load(f)
    server = ThreadingHTTPServer(('127.0.0.1', args.port), handler(data))
    print('serving %s on http://127.0.0.1:%d/' % (args.data, args.port), flush=True)
    try:
        server.serve_forever()
    except KeyboardInterrupt:
        pass


if __name__ == '__main__':
    main()
