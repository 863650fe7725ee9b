// Stand-in for cn.belrilia.common.util.excel.ExcelExportUtils, absent common library: fills .xls templates.
package cn.belrilia.common.util.excel;

import cn.hutool.core.bean.BeanUtil;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFSheet;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;

public class ExcelExportUtils {

    /** 读模板，只留下所列工作表（容器给出的根目录实际路径可能不带结尾分隔符，如测试容器） */
    public static HSSFWorkbook getNeedExcelSheet(String filePath, List<String> sheetNames) throws IOException {
        int at = filePath.indexOf("template" + File.separator);
        if (!new File(filePath).exists() && at > 0 && filePath.charAt(at - 1) != File.separatorChar) {
            filePath = filePath.substring(0, at) + File.separator + filePath.substring(at);
        }
        try (InputStream in = new FileInputStream(filePath)) {
            HSSFWorkbook wb = new HSSFWorkbook(in);
            for (int i = wb.getNumberOfSheets() - 1; i >= 0; i--) {
                if (!sheetNames.contains(wb.getSheetName(i))) {
                    wb.removeSheetAt(i);
                }
            }
            return wb;
        }
    }

    /** 自 startRow 行起按属性顺序逐列写入数据 */
    public static void getExportSheetData(HSSFWorkbook wb, String sheetName, String[] attrs, int startRow, List<?> data) {
        HSSFSheet sheet = wb.getSheet(sheetName);
        for (int r = 0; data != null && r < data.size(); r++) {
            Row row = sheet.getRow(startRow + r) == null ? sheet.createRow(startRow + r) : sheet.getRow(startRow + r);
            for (int c = 0; c < attrs.length; c++) {
                Object v = BeanUtil.getProperty(data.get(r), attrs[c]);
                row.createCell(c).setCellValue(v == null ? "" : v.toString());
            }
        }
    }
}
