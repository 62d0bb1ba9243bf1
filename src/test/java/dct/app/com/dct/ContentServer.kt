package dct.app.com.dct

import dct.app.com.dct.util.SharedValues
import org.junit.rules.ExternalResource
import java.net.ServerSocket
import java.util.Collections

/** Runs stubs/server.py on a free port with the tests' data file, and points the app at it. */
class ContentServer : ExternalResource() {
    private var process: Process? = null
    /** What the server printed after it started listening. */
    val printed: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

    override fun before() {
        val port = ServerSocket(0).use { it.localPort }
        val process = ProcessBuilder("python3", "stubs/server.py", "--port", "$port", "--data", "src/test/resources/content.json")
                .redirectErrorStream(true).start()
        this.process = process
        val output = process.inputStream.bufferedReader()
        output.readLine()
        Thread { runCatching { output.forEachLine { printed.add(it) } } }.apply { isDaemon = true }.start()
        SharedValues.BASE_URL = "http://127.0.0.1:$port/"
    }

    /** Leaves the app pointed at a port where nothing answers. */
    fun stop() {
        process?.destroy()
        process?.waitFor()
    }

    override fun after() {
        stop()
    }
}
