package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheck;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckControllerTest extends WebTestSupport {

    /** J11.1 新增体检工作（业务编号）、核对计划人数、完成、导出已完成清单、作废与删除 */
    @Test
    void manageChecks() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/work/check/add").cookie(admin)).andExpect(view().name("work/check/check_edit"))
                .andExpect(model().attribute("data", hasProperty("no", startsWith("TJ")))).andExpect(model().attribute("factors", 2));
        String id = String.valueOf(com.jayway.jsonpath.JsonPath.<Integer>read(mvc.perform(post("/work/check/info").cookie(admin).param("workName", "年中体检")
                .param("checkDate", "2026-06-01").param("checkTypes[0].checkType", "2").param("checkTypes[0].needCheckTotal", "5").param("reportFilesIds", "7"))
                .andExpect(jsonPath("$.result.checkTypeNames").value("在岗期间")).andReturn().getResponse().getContentAsString(), "$.result.id"));
        mvc.perform(post("/work/check/checkData").cookie(admin).param("id", "11001").param("checkTypes[0].checkType", "2").param("checkTypes[0].needCheckTotal", "1"))
                .andExpect(jsonPath("$.content").value("在岗期间,"));
        mvc.perform(post("/work/check/checkData").cookie(admin).param("id", "11001").param("checkTypes[0].checkType", "2").param("checkTypes[0].needCheckTotal", "2"))
                .andExpect(jsonPath("$.content").value("操作成功"));
        mvc.perform(post("/work/check/finishedInfo").cookie(admin).param("id", id)).andExpect(jsonPath("$.result.statusName").value("已完成"))
                .andExpect(jsonPath("$.result.reportFiles", hasSize(0)));
        mvc.perform(post("/work/check/listData").cookie(admin).param("checkType", "2"))
                .andExpect(jsonPath("$.rows[*].workName", contains("年中体检", "2025年度在岗体检", "2026年度在岗体检")));
        byte[] xls = mvc.perform(get("/work/check/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheetAt(0).getLastRowNum()).isEqualTo(3);
        mvc.perform(get("/work/check/unreport/list").cookie(admin)).andExpect(jsonPath("$[*].id", contains(11001)));
        mvc.perform(post("/work/check/cancel/" + id).cookie(admin)).andExpect(jsonPath("$.content").value("作废成功"));
        assertThat(MemoryStore.get(PhcPhysicalCheck.class, Long.valueOf(id)).getIsCancel()).isTrue();
        mvc.perform(delete("/work/check/del/11001").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(PhcPhysicalCheck.class, 11001L)).isNull();
        assertThat(MemoryStore.list(PhcPhysicalCheckData.class, d -> Long.valueOf(11001).equals(d.getCheckId()))).isEmpty();
    }
}
