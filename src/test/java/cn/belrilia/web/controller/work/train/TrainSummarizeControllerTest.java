/*
 * Tests the yearly training summary figures and the lifecycle of summary records. That covers
 * creating with defaults and attachments, finishing, listing, viewing, soft delete, export, and
 * the refusals when a record belongs to another company. Fixture summaries 16171 (finished,
 * content 全年培训6次) and 16172 (unfinished, 2026年度培训总结) are used. The last block moves 16172 to
 * company 2 to test each refusal, then confirms it is unchanged.
 */
package cn.belrilia.web.controller.work.train;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.model.system.SysFileModel;
import cn.belrilia.modules.health.entity.work.train.TrainPlan;
import cn.belrilia.modules.health.entity.work.train.TrainSummarize;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class TrainSummarizeControllerTest extends WebTestSupport {

    /** 本年培训汇总：计划数、已完成数、参加人次、受训人数、已完成的年度总结数 */
    @Test
    void summary() throws Exception {
        mvc.perform(get("/work/trainSummarize").cookie(admin())).andExpect(view().name("work/train/trainSummarize/trainSummarizeCount"))
                .andExpect(model().attribute("summ", allOf(hasProperty("planNum", is(2 + MemoryStore.list(TrainPlan.class, p -> p.getId() > 3 && p.getTrainDate() != null
                        && cn.hutool.core.date.DateUtil.year(p.getTrainDate()) == cn.hutool.core.date.DateUtil.thisYear()).size())), hasProperty("finishNum", is(1)), hasProperty("attendNum", is(2)),
                        hasProperty("staffNum", is(2)), hasProperty("summarizeNum", is(0)))));
    }

    /** 新增（单号、默认部门、附件、编写人）、完成后进入已完成列表、查看、删除（他企业的不可删改、不可看）、导出已完成 */
    @Test
    void summaries() throws Exception {
        Cookie admin = admin();
        SysFileModel file = new SysFileModel();
        file.setFileName("总结.docx");
        // A file record is saved first so that the summary can attach it by id and return its
        // name.
        Long fileId = MemoryStore.save(file).getId();
        mvc.perform(get("/work/trainSummarize/add").cookie(admin)).andExpect(model().attribute("data", hasProperty("no", startsWith("PX"))));
        // Only year, name and file are sent. The save fills orgId 1, outlay 0 and the author name
        // from the login.
        mvc.perform(post("/work/trainSummarize/add").cookie(admin).param("year", "2026").param("name", "2026总结").param("trainFiles", fileId.toString()))
                .andExpect(jsonPath("$.result.orgId").value("1")).andExpect(jsonPath("$.result.outlay").value(0))
                .andExpect(jsonPath("$.result.createName").value("管理员")).andExpect(jsonPath("$.result.fileList[0].fileName").value("总结.docx"));
        // The unfinished list shows the new summary and then fixture 16172.
        mvc.perform(post("/work/trainSummarize/listUnFinishedData").cookie(admin)).andExpect(jsonPath("$.rows[*].name", contains("2026总结", "2026年度培训总结")));
        // Posting an existing id with finish=true marks 16172 finished.
        mvc.perform(post("/work/trainSummarize/add").cookie(admin).param("id", "16172").param("finish", "true")).andExpect(jsonPath("$.result.isFinish").value(true));
        // The finished list now puts 16172 before 16171.
        mvc.perform(post("/work/trainSummarize/listFinishedData").cookie(admin)).andExpect(jsonPath("$.rows[*].id", contains(16172, 16171)));
        mvc.perform(get("/work/trainSummarize/view").cookie(admin).param("id", "16171")).andExpect(model().attribute("data", hasProperty("content", is("全年培训6次"))));
        mvc.perform(delete("/work/trainSummarize/delete").cookie(admin).param("id", "16171")).andExpect(jsonPath("$.content").value("删除成功"));
        // Delete flags isValid false and keeps the row.
        assertThat(MemoryStore.get(TrainSummarize.class, 16171L).getIsValid()).isFalse();
        byte[] b = mvc.perform(get("/work/trainSummarize/export").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // Row 1 is the first data row after the header and cell 1 its name. With 16171 deleted,
        // 16172 is the finished record exported there.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0).getRow(1).getCell(1).getStringCellValue()).isEqualTo("2026年度培训总结");
        // Setting cid to 2 makes 16172 another company's record for the remaining checks.
        MemoryStore.get(TrainSummarize.class, 16172L).setCid(2L);
        mvc.perform(delete("/work/trainSummarize/delete").cookie(admin).param("id", "16172")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(post("/work/trainSummarize/add").cookie(admin).param("id", "16172").param("name", "改")).andExpect(jsonPath("$.state").value("fail"));
        // View and edit return an object with a null id instead of the foreign record.
        mvc.perform(get("/work/trainSummarize/view").cookie(admin).param("id", "16172")).andExpect(model().attribute("data", hasProperty("id", nullValue())));
        mvc.perform(get("/work/trainSummarize/edit").cookie(admin).param("id", "16172")).andExpect(model().attribute("data", hasProperty("id", nullValue())));
        // The refused rename to 改 and the refused delete left the record valid and unrenamed.
        assertThat(MemoryStore.get(TrainSummarize.class, 16172L)).extracting(TrainSummarize::getIsValid, TrainSummarize::getName).containsExactly(true, "2026年度培训总结");
    }
}
