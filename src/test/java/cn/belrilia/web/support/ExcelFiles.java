package cn.belrilia.web.support;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.stub.MemoryStore;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.net.InetSocketAddress;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** 测试用的上传文件：生成 .xls，由本机临时 HTTP 服务提供（代替文件存储的地址），并登记文件记录 */
public final class ExcelFiles {

    private static HttpServer server;

    private ExcelFiles() {
    }

    /** 由各行文本生成 .xls，返回其地址 */
    public static String serve(String name, String[]... rows) throws Exception {
        return serveSheet(name, "Sheet1", rows);
    }

    /** 同 serve，工作表名为 sheetName */
    public static synchronized String serveSheet(String name, String sheetName, String[]... rows) throws Exception {
        if (server == null) {
            server = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
            server.start();
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (HSSFWorkbook book = new HSSFWorkbook()) {
            Sheet sheet = book.createSheet(sheetName);
            for (int r = 0; r < rows.length; r++) {
                Row row = sheet.createRow(r);
                for (int c = 0; c < rows[r].length; c++) {
                    row.createCell(c).setCellValue(rows[r][c]);
                }
            }
            book.write(out);
        }
        byte[] body = out.toByteArray();
        String path = "/" + System.nanoTime() + "/" + name;
        server.createContext(path, ex -> {
            ex.sendResponseHeaders(200, body.length);
            ex.getResponseBody().write(body);
            ex.close();
        });
        return "http://localhost:" + server.getAddress().getPort() + path;
    }

    /** 登记一条已上传文件记录（地址为 destPath），返回文件 id */
    public static Long register(String ext, String url) {
        SysFileModel file = new SysFileModel();
        file.setFileName("upload." + ext);
        file.setFileExt(ext);
        file.setDestPath(url);
        return MemoryStore.save(file).getId();
    }
}
