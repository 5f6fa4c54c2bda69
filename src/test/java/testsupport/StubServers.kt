package testsupport

import java.nio.file.Path
import java.nio.file.Paths
import stubs.server.StubServer

/** Runs [block] against the stand-in server on a free local port, with the app's server setting pointed at it. */
fun <T> withStubServer(dataDir: Path = Paths.get("../../stubs/server/data").toAbsolutePath(), block: (StubServer) -> T): T {
    val server = StubServer.start(0, dataDir)
    System.setProperty("app.server.url", "http://127.0.0.1:" + server.port())
    try {
        return block(server)
    } finally {
        System.clearProperty("app.server.url")
        server.close()
    }
}
