// Stand-in for cn.belrilia.common.util.excel.ExcelUtil, absent common library: opens a stored file by its URL.
package cn.belrilia.common.util.excel;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.common.util.SpringContextHolder;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.util.UUID;
import java.util.*;
import org.apache.poi.ss.usermodel.*;

public class ExcelUtil {
    private static final ExcelUtil INSTANCE = new ExcelUtil();

    public static ExcelUtil getInstance() {
        return INSTANCE;
    }

    /** 文件存储地址的输入流：/upload/ 下的对象从本机文件存储读取 */
    public InputStream getOssInputStream(String url) throws IOException {
        int at = url == null ? -1 : url.indexOf("/upload/");
        if (at < 0) {
            return new URL(url).openStream();
        }
        return new FileInputStream(SpringContextHolder.getBean(OssClientBean.class)
                .downloadFileFromOss(url.substring(at + 8), System.getProperty("java.io.tmpdir"), UUID.randomUUID() + ".xls"));
    }
    private final DataFormatter formatter = new DataFormatter();

    /** 读首个工作表：从 startRow（0 起）行开始，每行取前 cellNum.size() 列的文本；空行跳过 */
    public List<List<String>> getContent2(InputStream is, List<Integer> cellNum, int startRow) throws Exception {
        List<List<String>> rows = new ArrayList<>();
        try (Workbook book = WorkbookFactory.create(is)) {
            Sheet sheet = book.getSheetAt(0);
            for (int r = startRow; r <= sheet.getLastRowNum(); r++) {
                List<String> row = new ArrayList<>();
                for (int c = 0; sheet.getRow(r) != null && c < cellNum.size(); c++) {
                    row.add(formatter.formatCellValue(sheet.getRow(r).getCell(c)).trim());
                }
                if (row.stream().anyMatch(s -> !s.isEmpty())) {
                    rows.add(row);
                }
            }
        }
        return rows;
    }

    /** 按地址读工作簿：只读 validColMap 中的工作表，各取其列数，自 startRowMap 行（0 起）起；行号为 Excel 行号（1 起） */
    public Map<String, ArrayList<ArrayList<ExcelContent>>> getContentHasExcelInfo(String url, Map<String, Integer> validColMap,
            Map<String, Integer> startRowMap) throws Exception {
        Map<String, ArrayList<ArrayList<ExcelContent>>> result = new LinkedHashMap<>();
        try (InputStream is = new URL(url).openStream(); Workbook book = WorkbookFactory.create(is)) {
            for (Map.Entry<String, Integer> e : validColMap.entrySet()) {
                Sheet sheet = book.getSheet(e.getKey());
                ArrayList<ArrayList<ExcelContent>> rows = new ArrayList<>();
                for (int r = startRowMap.getOrDefault(e.getKey(), 0); sheet != null && r <= sheet.getLastRowNum(); r++) {
                    ArrayList<ExcelContent> row = new ArrayList<>();
                    for (int c = 0; sheet.getRow(r) != null && c < e.getValue(); c++) {
                        ExcelContent cell = new ExcelContent();
                        cell.setContent(formatter.formatCellValue(sheet.getRow(r).getCell(c)).trim());
                        cell.setSheetName(e.getKey());
                        cell.setRowNum(r + 1);
                        row.add(cell);
                    }
                    if (row.stream().anyMatch(x -> !x.getContent().isEmpty())) {
                        rows.add(row);
                    }
                }
                result.put(e.getKey(), rows);
            }
        }
        return result;
    }
}
