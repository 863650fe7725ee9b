// Stand-in for cn.belrilia.util.common.excel.ExcelUtils, absent outside code; only the members the web module uses.
package cn.belrilia.util.common.excel;

import cn.belrilia.util.common.excel.model.ExcelModel;
import cn.belrilia.util.common.excel.model.RowModel;
import cn.belrilia.util.common.excel.model.SheetModel;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.DataFormatter;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** .xls 读取（POI） */
public final class ExcelUtils {
    private ExcelUtils() {
    }

    public static List<String> getXlsSheetNames(InputStream is) throws IOException {
        try (HSSFWorkbook book = new HSSFWorkbook(is)) {
            List<String> names = new ArrayList<>();
            book.forEach(s -> names.add(s.getSheetName()));
            return names;
        }
    }

    /** 各工作表按给定列数读出全部行（含表头行） */
    public static ExcelModel parseXls(InputStream is, int[] columnSize) throws IOException {
        DataFormatter fmt = new DataFormatter();
        ExcelModel model = new ExcelModel();
        model.setSheets(new ArrayList<>());
        try (HSSFWorkbook book = new HSSFWorkbook(is)) {
            for (int i = 0; i < book.getNumberOfSheets(); i++) {
                Sheet sheet = book.getSheetAt(i);
                SheetModel sm = new SheetModel();
                sm.setSheetName(sheet.getSheetName());
                sm.setRows(new ArrayList<>());
                for (Row row : sheet) {
                    RowModel rm = new RowModel();
                    for (int c = 0; c < columnSize[i]; c++) {
                        rm.getCells().add(fmt.formatCellValue(row.getCell(c)).trim());
                    }
                    sm.getRows().add(rm);
                }
                model.getSheets().add(sm);
            }
        }
        return model;
    }
}
