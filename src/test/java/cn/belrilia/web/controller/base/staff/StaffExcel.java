/*
 * Builds small HSSF workbooks for the staff-import tests and uploads them. sheet adds a sheet with
 * a title cell on row 0, the HEAD header on row 1 and the given rows below. store writes the
 * workbook to a temp file, puts it through the OSS client bean and records a SysFileModel in
 * MemoryStore. It returns that record's id, which the tests pass as the fileId request parameter.
 */
package cn.belrilia.web.controller.base.staff;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.stub.MemoryStore;
import java.io.File;
import java.util.UUID;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;

/** 测试用人员导入工作簿：每个工作表第 2 行为表头、第 3 行起为数据，存入文件存储并登记文件记录 */
final class StaffExcel {

    /**
     * Column order of the import template. Data arrays are read by the same indices, so a row may
     * be shorter than HEAD and fill only the leading columns.
     */
    static final String[] HEAD = {"姓名", "身份证号", "首次上岗时间", "本岗位上岗时间", "部门", "岗位", "手机号", "所属单位", "工号", "用工形式", "在岗状态", "离岗时间", "是否放射工作人员"};

    private StaffExcel() {
    }

    static HSSFWorkbook sheet(HSSFWorkbook wb, String name, String[]... rows) {
        Sheet s = wb.createSheet(name);
        s.createRow(0).createCell(0).setCellValue(name);
        // Runs rows.length + 1 times. r = 0 writes HEAD and r = k writes rows[k-1], each one sheet
        // row lower because row 0 holds the title. Two data rows therefore fill sheet rows 1 to 3.
        for (int r = 0; r <= rows.length; r++) {
            String[] values = r == 0 ? HEAD : rows[r - 1];
            Row row = s.createRow(r + 1);
            for (int c = 0; c < values.length; c++) {
                row.createCell(c).setCellValue(values[c]);
            }
        }
        return wb;
    }

    /** 存入文件存储，返回文件 id */
    static long store(OssClientBean oss, HSSFWorkbook wb) throws Exception {
        File tmp = File.createTempFile("staff", ".xls");
        wb.write(tmp);
        SysFileModel file = new SysFileModel();
        file.setFileName("人员.xls");
        file.setDestPath(oss.OSSPutObject(UUID.randomUUID() + ".xls", tmp, "test", "人员.xls", null));
        return MemoryStore.save(file).getId();
    }
}
