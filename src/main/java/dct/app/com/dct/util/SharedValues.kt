package dct.app.com.dct.util

object SharedValues {
    // The content server; stubs/server.py answers here on this machine.
    var BASE_URL = "http://127.0.0.1:8089/"
}
