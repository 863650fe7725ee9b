// Stand-in for cn.belrilia.common.util.excel.ExcelUtil, absent outside code; only the members the web module uses.
package cn.belrilia.common.util.excel;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;

/** 模板工作簿处理（POI） */
public final class ExcelUtil {
    private static final ExcelUtil INSTANCE = new ExcelUtil();

    private ExcelUtil() {
    }

    public static ExcelUtil getInstance() {
        return INSTANCE;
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
