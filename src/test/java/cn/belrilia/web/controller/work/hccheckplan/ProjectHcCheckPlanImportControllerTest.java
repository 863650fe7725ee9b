/*
 * Imports check results from .xls files that the upload helper writes to disk and registers in
 * MemoryStore as SysFileModel rows, then checks one success and three failure messages. The
 * OssClientBean's asynch field is saved, set to false for the test and restored in finally, even
 * when an assertion fails.
 */
package cn.belrilia.web.controller.work.hccheckplan;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import cn.belrilia.common.framework.beans.OssClientBean;
import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.services.hfi.api.entity.CheckResult;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import java.io.File;
import java.io.FileOutputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;
import org.springframework.test.util.ReflectionTestUtils;

class ProjectHcCheckPlanImportControllerTest extends WebTestSupport {

    /** 上传的 .xls 放在本地文件目录（ossclient.ossdir），按 id 登记 */
    private void upload(long id, String ext, String sheetName) throws Exception {
        // The file is written below src/main/webapp/upload, and destPath repeats the part of the
        // path below that directory.
        File f = new File("src/main/webapp/upload/s12test/" + id + ".xls");
        f.getParentFile().mkdirs();
        // Each sheet has a header cell in row 0 and one data row. The sheet name is what the
        // importer checks as the check item, as the unknown-item case shows.
        try (HSSFWorkbook book = new HSSFWorkbook(); FileOutputStream out = new FileOutputStream(f)) {
            Sheet sheet = book.createSheet(sheetName);
            sheet.createRow(0).createCell(0).setCellValue("检测点");
            Row r = sheet.createRow(1);
            // The data row gives a place, a factor, a value and a yes flag, and the test later
            // expects isOver true from it.
            String[] cells = {"装配线", "噪声", "86", "是"};
            for (int i = 0; i < cells.length; i++) {
                r.createCell(i).setCellValue(cells[i]);
            }
            book.write(out);
        }
        // deleteOnExit removes the file only when the JVM exits, not when the test ends.
        f.deleteOnExit();
        SysFileModel file = new SysFileModel();
        file.setId(id);
        // fileExt is stored apart from the path, so id 12902 is registered as pdf while an .xls
        // file sits on disk, and the import rejects it with the xls message.
        file.setFileExt(ext);
        file.setDestPath("s12test/" + id + ".xls");
        MemoryStore.save(file);
    }

    /** 导入 .xls 的检测结果；文件缺失、非 xls、未知工作表时失败 */
    @Test
    void importXls() throws Exception {
        OssClientBean oss = bean(OssClientBean.class);
        Object asynch = ReflectionTestUtils.getField(oss, "asynch");
        ReflectionTestUtils.setField(oss, "asynch", false);
        try {
            upload(12901, "xls", "噪声");
            upload(12902, "pdf", "噪声");
            upload(12903, "xls", "未知项目");
            mvc.perform(post("/work/checkPlan/import/checkResult").cookie(admin()).param("importFileId", "12901").param("hcId", "12102"))
                    .andExpect(jsonPath("$.state").value("success"));
            // Exactly one result is stored for plan 12102, with checkPoint taken from the first
            // column and isOver true.
            assertThat(MemoryStore.list(CheckResult.class, r -> Long.valueOf(12102).equals(r.getCheckPlanId()))).singleElement()
                    .satisfies(r -> assertThat(r.getCheckPoint()).isEqualTo("装配线")).satisfies(r -> assertThat(r.getIsOver()).isTrue());
            // File id 1 gets the upload-not-found message.
            mvc.perform(post("/work/checkPlan/import/checkResult").cookie(admin()).param("importFileId", "1").param("hcId", "12102"))
                    .andExpect(jsonPath("$.content").value("上传文件不不存在，请重新上传"));
            mvc.perform(post("/work/checkPlan/import/checkResult").cookie(admin()).param("importFileId", "12902").param("hcId", "12102"))
                    .andExpect(jsonPath("$.content").value("上传文件不正确，请上传xls文件"));
            // A sheet named with an unknown item is rejected, and the message quotes the sheet
            // name.
            mvc.perform(post("/work/checkPlan/import/checkResult").cookie(admin()).param("importFileId", "12903").param("hcId", "12102"))
                    .andExpect(jsonPath("$.content").value("未知的检测项目：未知项目"));
        } finally {
            ReflectionTestUtils.setField(oss, "asynch", asynch);
        }
    }
}
