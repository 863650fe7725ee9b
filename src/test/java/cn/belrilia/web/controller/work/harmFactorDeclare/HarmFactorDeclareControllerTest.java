/*
 * Tests hazard factor declarations against seeded data: adding and editing, the finished and
 * unfinished lists, a soft delete refused across companies, the data-reference page's company
 * scale and counts, and WandaDeclare records listed, viewed and imported by credit code. Some
 * tests change seeded objects such as company 1 and declaration 17085 in the store before calling
 * the controller, and the pages read those changes without any save.
 */
package cn.belrilia.web.controller.work.harmFactorDeclare;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.work.harmFactorDeclare.HarmFactorDeclare;
import cn.belrilia.modules.health.vo.work.harmFactorDeclare.DeclareHarmWorkNewVo;
import cn.belrilia.services.wanda.api.entity.WandaDeclare;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.math.BigDecimal;
import org.junit.jupiter.api.Test;

class HarmFactorDeclareControllerTest extends WebTestSupport {

    /**
     * Base path prepended to every declaration endpoint.
     */
    private static final String D = "/work/harmFactorDeclare/";

    /** 新增申报（完成）后进入已完成清单，编辑、软删除 */
    @Test
    void declarations() throws Exception {
        Cookie admin = admin();
        // The declareFile values 5 and 6 come back as 6,5, (reversed, with a trailing comma), and
        // the absent feedbackFile comes back as a lone comma. finish 2 places the record in the
        // finished list.
        mvc.perform(post(D + "add").cookie(admin).param("workName", "新申报").param("finish", "2").param("declareFile", "5", "6"))
                .andExpect(jsonPath("$.result.declareFile").value("6,5,")).andExpect(jsonPath("$.result.feedbackFile").value(","));
        // serialNum numbers rows from 1 in list order, with the new record after the seeded 2025
        // one.
        mvc.perform(post(D + "listFinishedData").cookie(admin)).andExpect(jsonPath("$.rows[*].workName", contains("2025年度职业病危害项目申报", "新申报")))
                .andExpect(jsonPath("$.rows[*].serialNum", contains(1, 2)));
        // With id 17081 the add updates that record instead of creating one; status 1 is expected
        // in the result.
        mvc.perform(post(D + "add").cookie(admin).param("id", "17081").param("workName", "2026年度申报（改）")).andExpect(jsonPath("$.result.status").value(1));
        // The delete is soft: the record stays in the store with isValid false.
        mvc.perform(delete(D + "delete").cookie(admin).param("id", "17081")).andExpect(jsonPath("$.content").value("删除成功"));
        // After the delete no unfinished records remain.
        mvc.perform(post(D + "listUnFinishedData").cookie(admin)).andExpect(jsonPath("$.records").value(0));
        assertThat(MemoryStore.get(HarmFactorDeclare.class, 17081L).getIsValid()).isFalse();
        // Opening the form with an id yields addOrEdit 2.
        mvc.perform(get(D + "editHarmFacDec").cookie(admin).param("id", "17080")).andExpect(model().attribute("addOrEdit", 2));
    }

    /** 他企业的申报记录不可删除 */
    @Test
    void otherCompanyDeclaration() throws Exception {
        HarmFactorDeclare other = new HarmFactorDeclare();
        other.setCid(2L);
        other.setIsValid(true);
        Long id = MemoryStore.save(other).getId();
        // Deleting a record with cid 2 fails for the admin.
        mvc.perform(delete(D + "delete").cookie(admin()).param("id", id.toString())).andExpect(jsonPath("$.state").value("fail"));
        // isValid stays true, so the refused delete changed nothing.
        assertThat(MemoryStore.get(HarmFactorDeclare.class, id).getIsValid()).isTrue();
    }

    /** 数据参考：300-999 人、主营收入 2000 万及以上为中型，以下为小型；申报信息汇总危害因素与检测 */
    @Test
    void dataReference() throws Exception {
        Cookie admin = admin();
        // The company is changed in place; the page reads it from the store without a save.
        Company c = MemoryStore.get(Company.class, 1L);
        c.setStaffCount(500);
        c.setMainOperaIncome(new BigDecimal(5000));
        // 500 staff with income 5000 falls in the 300-999 band with income of at least 2000,
        // giving 中型.
        mvc.perform(get(D + "dataReference").cookie(admin)).andExpect(model().attribute("scaleName", "中型")).andExpect(model().attribute("occupationalNum", greaterThanOrEqualTo(1)));
        c.setMainOperaIncome(new BigDecimal(1000));
        // Staff stay at 500, but income 1000 is below 2000, so the scale drops to 小型.
        mvc.perform(get(D + "dataReference").cookie(admin)).andExpect(model().attribute("scaleName", "小型"));
        mvc.perform(get(D + "companyDeclareInfoNew").cookie(admin)).andExpect(model().attribute("declareHarmWorkNewVo", hasProperty("staffNum", greaterThanOrEqualTo(1))))
                .andExpect(model().attribute("companyDecBaseInfo", hasProperty("declareNum", is(1))));
        // Among rows with workId 2, at least one harmNames string contains 噪声.
        mvc.perform(post(D + "lishHarmFactor").cookie(admin)).andExpect(jsonPath("$.rows[?(@.workId == 2)].harmNames", hasItem(containsString("噪声"))));
    }

    /** 数据参考的危害因素种数与接害人数取自岗位的危害因素与岗位人员，接害人数同申报信息汇总 */
    @Test
    void dataReferenceCounts() throws Exception {
        Cookie admin = admin();
        // The model value is read directly so it can be compared after the change below.
        int before = (Integer) mvc.perform(get(D + "dataReference").cookie(admin)).andReturn().getModelAndView().getModel().get("occupationalNum");
        // Two hazard ids are saved for work 1, yet occupationalNum is expected to rise by one, not
        // two.
        mvc.perform(post("/work/harmfactor/work/liteSaveHarmfactorWork").cookie(admin).param("workId", "1").param("harmIds", "4011,4012"));
        int staffNum = ((DeclareHarmWorkNewVo) mvc.perform(get(D + "companyDeclareInfoNew").cookie(admin)).andReturn().getModelAndView().getModel().get("declareHarmWorkNewVo")).getStaffNum();
        assertThat(staffNum).isPositive();
        // The company's pickupCount must equal the summary's staffNum, so both pages count exposed
        // staff the same way.
        mvc.perform(get(D + "dataReference").cookie(admin)).andExpect(model().attribute("occupationalNum", before + 1))
                .andExpect(model().attribute("company", hasProperty("pickupCount", is(staffNum))));
    }

    /** 申报系统中的申报：列表、详情（他企业的不给）、按信用代码入库 */
    @Test
    void wandaDeclares() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(D + "getWandaDeclareListData").cookie(admin).param("year", "2025")).andExpect(jsonPath("$.rows[*].id", hasItem(17085)));
        mvc.perform(post(D + "wandaDeclareView").cookie(admin).param("declareId", "17085")).andExpect(model().attribute("wandaDeclare", hasProperty("status", is(1))));
        // Moving 17085 to cid 2 in place makes the view refuse it with the default error page.
        MemoryStore.get(WandaDeclare.class, 17085L).setCid(2L);
        mvc.perform(post(D + "wandaDeclareView").cookie(admin).param("declareId", "17085")).andExpect(view().name("commons/error/default"));
        // Every WandaDeclare is removed so the import count below starts from zero.
        MemoryStore.list(WandaDeclare.class, d -> true).forEach(d -> MemoryStore.delete(WandaDeclare.class, d.getId()));
        // A known credit code imports one record; an unknown one returns 非法请求.
        mvc.perform(get(D + "importCompany2024").cookie(admin).param("creditCode", "91330100MA00000001")).andExpect(content().string("导入成功"));
        assertThat(MemoryStore.all(WandaDeclare.class)).hasSize(1);
        mvc.perform(get(D + "importCompany2024").cookie(admin).param("creditCode", "91330100MA00000099")).andExpect(content().string("非法请求"));
    }
}
