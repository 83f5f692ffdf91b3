# Stand-in for www.wasu.cn on localhost: runs the given command with Java's HTTP proxy set to it.
import base64, hashlib, os, re, subprocess, sys, threading
from http.server import BaseHTTPRequestHandler, HTTPServer


def page(vid):
    return {'vid': vid, 'key': hashlib.md5(vid.encode()).hexdigest(), 'url': base64.b32encode(vid.encode()).decode()}


class Handler(BaseHTTPRequestHandler):
    def do_GET(self):
        play = re.search(r'/wap/play/.*?(\d+)$', self.path)
        api = re.search(r'/wap/Api/getVideoUrl/id/(\d+)/key/(\w+)/url/([\w=]+)/type/txt$', self.path)
        if play:
            body = str(page(play[1]))
        elif api and page(api[1]) == dict(vid=api[1], key=api[2], url=api[3]):
            body = f'http://vod.wasu.cn/{api[1]}.mp4'
        else:
            return self.send_error(404)
        self.send_response(200)
        self.end_headers()
        self.wfile.write(body.encode())


server = HTTPServer(('localhost', 0), Handler)
threading.Thread(target=server.serve_forever, daemon=True).start()
proxy = f'-Dhttp.proxyHost=localhost -Dhttp.proxyPort={server.server_port}'
sys.exit(subprocess.call(sys.argv[1:], env=dict(os.environ, JAVA_TOOL_OPTIONS=proxy)))
