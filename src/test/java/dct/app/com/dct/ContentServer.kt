package dct.app.com.dct

import dct.app.com.dct.util.SharedValues
import org.junit.rules.ExternalResource
import java.io.File
import java.net.ServerSocket
import java.util.Collections

/**
 * Runs stubs/server.py on a free port with the tests' data file, where {server} stands for the
 * server's address, and points the app at it.
 */
class ContentServer : ExternalResource() {
    private var process: Process? = null
    /** What the server printed after it started listening. */
    val printed: MutableList<String> = Collections.synchronizedList(ArrayList<String>())

    override fun before() {
        val port = ServerSocket(0).use { it.localPort }
        SharedValues.BASE_URL = "http://127.0.0.1:$port/"
        val data = File.createTempFile("content", ".json").apply { deleteOnExit() }
        data.writeText(File("src/test/resources/content.json").readText().replace("{server}", SharedValues.BASE_URL))
        val process = ProcessBuilder("python3", "stubs/server.py", "--port", "$port", "--data", data.path)
                .redirectErrorStream(true).start()
        this.process = process
        val output = process.inputStream.bufferedReader()
        output.readLine()
        Thread { runCatching { output.forEachLine { printed.add(it) } } }.apply { isDaemon = true }.start()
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
