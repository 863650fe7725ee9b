/*
 * Tests training counts by year and month, where a person counts once per period, and the
 * spreadsheet import of training records. ExcelFiles builds an xls with the given header and rows
 * and registers it under a file id that importTrainInfo reads. The import groups rows with the
 * same training name and date into one training, and imports nothing when any row has an error.
 */
package cn.belrilia.web.controller.work.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.train.TrainAttend;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.ExcelFiles;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

class TrainPlanCountControllerTest extends WebTestSupport {

    /** 各年各月受训人数（去重），某月的受训人员 */
    @Test
    void counts() throws Exception {
        Cookie admin = admin();
        // The page offers ten years to choose from.
        mvc.perform(get("/work/trainCount/getTrainStaffCountPage").cookie(admin)).andExpect(model().attribute("years", hasSize(10)));
        // For 2025 there is one year entry with one trainee, and at least one month with one
        // trainee.
        mvc.perform(get("/work/trainCount/getTrainingNumberByTime").cookie(admin).param("year", "2025"))
                .andExpect(model().attribute("yearList", contains(allOf(hasProperty("yearTrainingNum", is(1)), hasProperty("monthItemList", hasItem(hasProperty("monthTrainingNum", is(1))))))));
        // Without a year the result covers the three years present in the fixtures.
        mvc.perform(get("/work/trainCount/getTrainingNumberByTime").cookie(admin)).andExpect(model().attribute("yearList", hasSize(3)));
        // February 2026 has two distinct trainees.
        mvc.perform(get("/work/trainCount/getTrainStaffCountByMonthPage").cookie(admin).param("year", "2026").param("month", "2")).andExpect(model().attribute("staffNum", 2));
        // The name filter narrows that month's trainees to one row.
        mvc.perform(post("/work/trainCount/staffListData").cookie(admin).param("year", "2026").param("month", "2").param("staffName", "张"))
                .andExpect(jsonPath("$.rows[*].staffName", contains("张三")));
    }

    /** 导入培训记录：同名同日归为一次培训；有错误行时列出且不导入 */
    @Test
    void importTrainInfo() throws Exception {
        Cookie admin = admin();
        // Header titles the import maps to training name, date, staff name and hours.
        String[] head = {"培训名称", "培训日期", "姓名", "学时"};
        String ok = ExcelFiles.serve("t.xls", head, new String[] {"消防演练", "2026-05-06", "张三", "2"}, new String[] {"消防演练", "2026-05-06", "管理员", "2"});
        // Both rows import, and the message reports the count of 2.
        mvc.perform(get("/work/trainCount/importTrainInfo").cookie(admin).param("fileId", ExcelFiles.register("xls", ok).toString()))
                .andExpect(model().attribute("importResult", "导入成功！导入培训数据2条。"));
        // Both attendance rows share the trainId of the first one found, so the same name and date
        // produced one training.
        assertThat(MemoryStore.list(TrainAttend.class, a -> "消防演练".equals(a.getTrainName()))).extracting(TrainAttend::getTrainId).hasSize(2).containsOnly(MemoryStore.findOne(TrainAttend.class, a -> "消防演练".equals(a.getTrainName())).getTrainId());
        // An unparseable date and an unknown person make this row invalid, and the error list
        // names the missing staff member.
        String bad = ExcelFiles.serve("b.xls", head, new String[] {"急救", "5月", "查无此人", "2"});
        mvc.perform(get("/work/trainCount/importTrainInfo").cookie(admin).param("fileId", ExcelFiles.register("xls", bad).toString()))
                .andExpect(model().attribute("haveError", true)).andExpect(model().attribute("errorList", contains(hasProperty("errorMsg", containsString("找不到员工：查无此人")))));
        // A file id with no registered file yields noData.
        mvc.perform(get("/work/trainCount/importTrainInfo").cookie(admin).param("fileId", "999999")).andExpect(model().attribute("noData", true));
        // Nothing from the bad file was stored.
        assertThat(MemoryStore.list(TrainAttend.class, a -> "急救".equals(a.getTrainName()))).isEmpty();
    }
}
