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
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.apache.poi.ss.usermodel.Workbook;
import org.apache.poi.ss.usermodel.WorkbookFactory;
import java.util.Objects;
import org.apache.poi.ss.usermodel.Cell;
import org.apache.poi.ss.util.CellRangeAddress;
import java.io.OutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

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

    /** 第一个工作表自 startRow 行起的各行，每行取前 cellNum.get(0) 列 */
    public List<List<String>> getAllContentByCell(InputStream is, List<Integer> cellNum, int startRow) throws Exception {
        try (Workbook book = WorkbookFactory.create(is)) {
            return new ArrayList<>(rows(book.getSheetAt(0), startRow, cellNum.get(0), 1));
        }
    }

    /** 按地址读取：sheets 为要读的工作表序号；每表跳过表头行，保留非空单元格不少于 minFilled.get(0) 的行；键为表名 */
    public Map<String, ArrayList<ArrayList<String>>> getContentFromUrl(String url, List<Integer> sheets, List<Integer> minFilled) throws Exception {
        Map<String, ArrayList<ArrayList<String>>> result = new LinkedHashMap<>();
        try (InputStream is = new URL(url).openStream(); Workbook book = WorkbookFactory.create(is)) {
            for (Integer s : sheets) {
                Sheet sheet = book.getSheetAt(s);
                Row head = sheet.getRow(0);
                result.put(sheet.getSheetName(), rows(sheet, 1, head == null ? 0 : head.getLastCellNum(), minFilled.get(0)));
            }
        }
        return result;
    }

    private ArrayList<ArrayList<String>> rows(Sheet sheet, int startRow, int cols, int minFilled) {
        DataFormatter fmt = new DataFormatter();
        ArrayList<ArrayList<String>> rows = new ArrayList<>();
        for (int r = startRow; r <= sheet.getLastRowNum(); r++) {
            Row row = sheet.getRow(r);
            ArrayList<String> cells = new ArrayList<>();
            for (int c = 0; c < cols; c++) {
                cells.add(row == null || row.getCell(c) == null ? "" : fmt.formatCellValue(row.getCell(c)).trim());
            }
            if (cells.stream().filter(v -> !v.isEmpty()).count() >= Math.max(minFilled, 1)) {
                rows.add(cells);
            }
        }
        return rows;
    }

    /** 工作表 sheetIndex 从 startRow 起，列 col 中相邻相同的文本纵向合并 */
    public static void verticalMerged(Workbook workbook, int sheetIndex, int startRow, int col) {
        Sheet sheet = workbook.getSheetAt(sheetIndex);
        int from = startRow;
        for (int r = startRow + 1; r <= sheet.getLastRowNum() + 1; r++) {
            if (r > sheet.getLastRowNum() || !Objects.equals(text(sheet.getRow(r), col), text(sheet.getRow(from), col))) {
                if (r - 1 > from && text(sheet.getRow(from), col) != null) {
                    sheet.addMergedRegion(new CellRangeAddress(from, r - 1, col, col));
                }
                from = r;
            }
        }
    }

    /** 同上；refCol 为参照列（相同值才合并），此处按本列合并 */
    public static void verticalMerged(Workbook workbook, int sheetIndex, int startRow, int col, int refCol) {
        verticalMerged(workbook, sheetIndex, startRow, col);
    }

    private static String text(Row row, int col) {
        Cell c = row == null ? null : row.getCell(col);
        return c == null ? null : c.toString();
    }

    private ExcelUtil() {
    }

    /** 只保留指定名称的工作表后写出 */
    public void downExcelBySheetNames(String filePath, List<String> sheetNames, OutputStream out) throws IOException {
        try (FileInputStream in = new FileInputStream(filePath); HSSFWorkbook book = new HSSFWorkbook(in)) {
            for (int i = book.getNumberOfSheets() - 1; i >= 0; i--) {
                if (!sheetNames.contains(book.getSheetName(i))) {
                    book.removeSheetAt(i);
                }
            }
            book.write(out);
        }
    }
}
