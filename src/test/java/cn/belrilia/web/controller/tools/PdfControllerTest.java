/*
 * Tests the /pdf endpoints against a small HTTP server on localhost, started on a free port before
 * each test and stopped after it. file registers SysFileModel rows whose dest path is a URL on
 * that server, so the controller fetches their content over HTTP. The server answers any .html
 * path with a short page and every other path with the same PDF bytes, so copy lengths can be
 * compared with PDF.length.
 */
package cn.belrilia.web.controller.tools;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import com.sun.net.httpserver.HttpServer;
import jakarta.servlet.http.Cookie;
import java.net.InetSocketAddress;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

class PdfControllerTest extends WebTestSupport {

    /**
     * These minimal PDF bytes are served for every non-html path, and their length is what
     * isExitFile compares against.
     */
    private static final byte[] PDF = "%PDF-1.4\n%%EOF\n".getBytes();
    private HttpServer server;
    private String base;

    /** 本机的外部文件服务：/doc.pdf、/pic.png、/page.html */
    @BeforeEach
    void serve() throws Exception {
        // Port 0 lets the system choose a free port, which is then read back into base.
        server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
        server.createContext("/", ex -> {
            String path = ex.getRequestURI().getPath();
            // Even /pic.png returns the PDF bytes, so the png copy also has PDF.length bytes.
            byte[] body = path.endsWith(".html") ? "<html><body><h1>检测报告 s04</h1></body></html>".getBytes() : PDF;
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        server.start();
        base = "http://localhost:" + server.getAddress().getPort();
    }

    @AfterEach
    void stop() {
        // stop(0) shuts the server down without waiting for open exchanges.
        server.stop(0);
    }

    private Long file(String url) {
        SysFileModel f = new SysFileModel();
        f.setFileName("外部文件");
        f.setDestPath(url);
        return MemoryStore.save(f).getId();
    }

    /** 取文件类型（复制到 static/pdfFiles 下该文件的文件夹），查看器指向该副本，副本存在且长度一致；另一文件的副本仍在 */
    @Test
    void viewStoredFile() throws Exception {
        Cookie admin = admin();
        Long pdf = file(base + "/doc.pdf"), png = file(base + "/pic.png");
        // Both files serve identical bytes under the same name, so the different answers come from
        // the extension of their URLs.
        mvc.perform(get("/pdf/getFileType").param("filId", png.toString()).cookie(admin)).andExpect(content().string("images"));
        mvc.perform(get("/pdf/getFileType").param("filId", pdf.toString()).cookie(admin)).andExpect(content().string("pdf"));
        // The viewer points at a copy stored in a folder named after the file id.
        mvc.perform(get("/pdf/viewer").param("filId", pdf.toString()).cookie(admin))
                .andExpect(view().name("pdf/viewerFile")).andExpect(model().attribute("viewFile", "pdfFiles/" + pdf + "/viewFile.pdf"));
        mvc.perform(get("/pdf/isExitFile").param("fileName", pdf + "/viewFile.pdf").param("dirFileLength", "" + PDF.length).cookie(admin)).andExpect(content().string("true"));
        // The png copy made by getFileType is still there after the pdf copy is created.
        mvc.perform(get("/pdf/isExitFile").param("fileName", png + "/viewFile.png").param("dirFileLength", "" + PDF.length).cookie(admin)).andExpect(content().string("true"));
        // A name with the wrong extension for that folder reports false.
        mvc.perform(get("/pdf/isExitFile").param("fileName", png + "/viewFile.pdf").param("dirFileLength", "" + PDF.length).cookie(admin)).andExpect(content().string("false"));
    }

    /** 网页转横向 PDF；只接受 http/https，不取未允许的本机地址 */
    @Test
    void convertToLandscapePdf() throws Exception {
        Cookie admin = admin();
        byte[] out = mvc.perform(get("/pdf/toConvertPdf").param("fileUrl", base + "/page.html").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        PDRectangle box = Loader.loadPDF(out).getPage(0).getMediaBox();
        // A page wider than it is tall shows the output is landscape.
        assertThat(box.getWidth()).isGreaterThan(box.getHeight());
        // A file: URL is refused by protocol.
        mvc.perform(get("/pdf/toConvertPdf").param("fileUrl", "file:///etc/hosts.html").header("X-Requested-With", "XMLHttpRequest").cookie(admin))
                .andExpect(jsonPath("$.content").value("Unsupported URL protocol: file"));
        mvc.perform(get("/pdf/toConvertPdf").param("fileUrl", base.replace("localhost", "127.0.0.1") + "/page.html").header("X-Requested-With", "XMLHttpRequest").cookie(admin))
                .andExpect(jsonPath("$.content").value("Unsupported URL host: 127.0.0.1"));
    }
}
