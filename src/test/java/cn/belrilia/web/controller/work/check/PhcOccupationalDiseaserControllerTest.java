/*
 * Covers occupational-disease patient records and their detail rows. The first test adds a patient
 * from a staff id, lists and exports patients, and checks the supervision views. It then deletes
 * seeded patient 11001 and confirms its details go with it. The second test adds, views and
 * deletes a detail, and shows that a user without edit rights, or a detail with another cid,
 * cannot change or remove it. Both depend on the seeded patient 11001 with its single detail
 * 11001.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaser;
import cn.belrilia.modules.health.entity.work.check.PhcOccupationalDiseaserDetail;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class PhcOccupationalDiseaserControllerTest extends WebTestSupport {

    /** 职业病人：新增、列表（部门岗位取明细）、监管视图、导出名单、删除（连同明细） */
    @Test
    void diseasers() throws Exception {
        Cookie admin = admin();
        // Only staffId is posted. The staff name and work number in the reply are filled from
        // staff 11001's stored record.
        mvc.perform(post("/work/check/diseaser/info").cookie(admin).param("staffId", "11001").param("diseaseName", "职业性苯中毒").param("diagnoseDate", "2026-08-01"))
                .andExpect(jsonPath("$.result.staffName").value("李四")).andExpect(jsonPath("$.result.staffWorkNo").value("A002"));
        // Posting just the id of patient 11001 to the same endpoint returns it with isSure false.
        mvc.perform(post("/work/check/diseaser/info").cookie(admin).param("id", "11001")).andExpect(jsonPath("$.result.isSure").value(false));
        // isSureName renders the isSure flag as text. The department/position string for a patient
        // comes from its detail row.
        mvc.perform(post("/work/check/diseaser/listData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.staffName=='李四')].isSureName", contains("否")))
                .andExpect(jsonPath("$.rows[?(@.staffName=='张三')].checkWorkName", contains("生产部/喷漆工")));
        // detailCount is the number of detail rows per patient; seeded patient 11001 has one.
        mvc.perform(post("/work/check/diseaser/listSuperviseData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.id==11001)].detailCount", contains(1)));
        mvc.perform(get("/work/check/diseaser/view/supervise/11001").cookie(admin)).andExpect(model().attribute("data", hasProperty("staffName", is("张三"))));
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(mvc.perform(get("/work/check/diseaser/export").cookie(admin))
                .andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
        // Data rows run from index 1 to lastRowNum. The filter keeps rows whose first cell is the
        // patient's name and expects exactly one, with the handling text in column 6.
        assertThat(java.util.stream.IntStream.rangeClosed(1, sheet.getLastRowNum()).mapToObj(sheet::getRow).filter(r -> r.getCell(0).getStringCellValue().equals("张三")))
                .extracting(r -> r.getCell(6).getStringCellValue()).containsExactly("调离原岗位");
        // Deleting patient 11001 must also remove its only detail, so afterwards no detail rows
        // remain at all.
        mvc.perform(delete("/work/check/diseaser/del/11001").cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.get(PhcOccupationalDiseaser.class, 11001L)).isNull();
        assertThat(MemoryStore.all(PhcOccupationalDiseaserDetail.class)).isEmpty();
    }

    /** 病人明细：新增（诊断证明与凭证附件）、查看（部门与岗位名）、删除；无编辑权限或他企业的明细不能改删 */
    @Test
    void details() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/work/check/diseaser/detail/info").cookie(admin).param("diseaserId", "11001").param("checkDeptId", "2").param("checkWorkId", "2")
                .param("certIds", "4").param("credenceIds", "5", "6")).andExpect(jsonPath("$.content").value("操作成功"));
        // The new detail is the one whose id differs from the seeded 11001, the only other detail
        // in the store.
        PhcOccupationalDiseaserDetail added = MemoryStore.findOne(PhcOccupationalDiseaserDetail.class, d -> d.getId() != 11001L);
        // The two credenceIds values are stored as a two-element list in the order sent.
        assertThat(added.getCredenceIds()).containsExactly("5", "6");
        String id = added.getId().toString();
        mvc.perform(get("/work/check/diseaser/view/11001").cookie(admin)).andExpect(model().attribute("data", hasProperty("details", hasItem(hasProperty("id", is(added.getId()))))));
        mvc.perform(get("/work/check/diseaser/detail/view/" + id).cookie(admin))
                .andExpect(model().attribute("data", allOf(hasProperty("checkDeptName", is("生产部")), hasProperty("checkWorkName", is("生产部/喷漆工")))));
        // user2 lacks edit rights. The reply is not checked; only the following assertion that the
        // detail is still stored matters.
        mvc.perform(delete("/work/check/diseaser/detail/del/" + id).cookie(login("user2")));
        assertThat(MemoryStore.get(PhcOccupationalDiseaserDetail.class, added.getId())).isNotNull();
        mvc.perform(delete("/work/check/diseaser/detail/del/" + id).cookie(admin)).andExpect(jsonPath("$.content").value("删除成功"));
        assertThat(MemoryStore.all(PhcOccupationalDiseaserDetail.class)).extracting(PhcOccupationalDiseaserDetail::getId).containsExactly(11001L);
        // Changing cid to 2 makes the seeded detail belong to another company. Both the update and
        // the delete below must then fail and leave cid and the disease name unchanged.
        MemoryStore.get(PhcOccupationalDiseaserDetail.class, 11001L).setCid(2L);
        mvc.perform(post("/work/check/diseaser/detail/info").cookie(admin).param("id", "11001").param("diseaseName", "改")).andExpect(jsonPath("$.state").value("fail"));
        mvc.perform(delete("/work/check/diseaser/detail/del/11001").cookie(admin)).andExpect(jsonPath("$.state").value("fail"));
        assertThat(MemoryStore.get(PhcOccupationalDiseaserDetail.class, 11001L)).extracting(PhcOccupationalDiseaserDetail::getCid, PhcOccupationalDiseaserDetail::getDiseaseName)
                .containsExactly(2L, "职业性噪声聋");
    }
}
