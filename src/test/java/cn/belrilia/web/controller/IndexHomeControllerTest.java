/*
 * MockMvc tests for the company and supervision home pages and their dashboard panels. Helpers
 * reshape MemoryStore for each scenario: only replaces every row of a type with the given field
 * maps, model runs a request expecting 200 and returns its model, and redirectsTo matches a
 * Location prefix. Panel figures are cached in Redis under index_home_cachename keys, so
 * clearCache runs before every test and is called again mid-test when fresh counts are needed.
 * Company 1 is the admin's company, and tests change it in place.
 */
package cn.belrilia.web.controller;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckData;
import cn.belrilia.modules.health.entity.work.check.PhcPhysicalCheckDataResult;
import cn.belrilia.modules.health.entity.work.check.vo.PhcThirdOccupationalDiseaserVo;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.modules.health.supervise.entity.onlineMonitoring.OnlineDevice;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.security.shiro.ShiroPrincipal;
import cn.belrilia.web.support.LoginSessionHelper;
import cn.belrilia.web.support.WebTestSupport;
import cn.hutool.core.bean.BeanUtil;
import cn.hutool.core.date.DateField;
import cn.hutool.core.date.DateUtil;
import jakarta.servlet.http.Cookie;
import java.util.Date;
import java.util.Map;
import org.crazycake.shiro.RedisSessionDAO;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.redisson.api.RedissonClient;
import org.springframework.test.web.servlet.RequestBuilder;
import org.springframework.test.web.servlet.ResultMatcher;

/** 首页：企业首页跳转、面板统计与缓存、首页快捷修改、监管首页、职业健康说明 */
class IndexHomeControllerTest extends WebTestSupport {

    @BeforeEach
    void clearCache() {
        // Deletes every key under the prefix, so no cached panel from an earlier test leaks into
        // the next one.
        bean(RedissonClient.class).getKeys().deleteByPattern("index_home_cachename:*");
    }

    /** 只保留给定的行（各行以 "字段=值" 对给出） */
    @SafeVarargs
    private static <T> void only(Class<T> type, Map<String, Object>... rows) {
        // Rows are deleted by their id field, read reflectively, so the type must have a field
        // named id. Clearing first makes the given maps the complete set.
        MemoryStore.all(type).forEach(r -> MemoryStore.delete(type, BeanUtil.getFieldValue(r, "id")));
        for (Map<String, Object> row : rows) {
            // toBean copies the map entries onto a new instance by property name. Fields left out
            // keep their defaults.
            MemoryStore.save(BeanUtil.toBean(row, type));
        }
    }

    /** 重定向地址（模型中的简单值会附在查询串上） */
    private static ResultMatcher redirectsTo(String url) {
        // Example: a Location of /indexhomev2?x=1 still matches "/indexhomev2".
        return header().string("Location", org.hamcrest.Matchers.startsWith(url));
    }

    private Map<String, Object> model(RequestBuilder request) throws Exception {
        // getModelAndView is null for responses without a view, so use this only for requests that
        // return a view.
        return mvc.perform(request).andExpect(status().isOk()).andReturn().getModelAndView().getModel();
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> map(Object o) {
        return (Map<String, Object>) o;
    }

    private static Company company() {
        // Returns the stored object itself, so setters on it change what the controller reads on
        // the next request.
        return MemoryStore.get(Company.class, 1L);
    }

    /** 按企业送往首页：引导中企业、isDec 为真与否 */
    @Test
    void indexRedirectsByCompany() throws Exception {
        // With the seed data the admin goes to v2, and with isDec false to /company/index. A
        // principal flagged for the new-company guide goes to the guide even though isDec is still
        // false, so the guide flag takes precedence.
        mvc.perform(get("/indexhome").cookie(admin())).andExpect(redirectsTo("/indexhomev2"));
        company().setIsDec(false);
        mvc.perform(get("/indexhome").cookie(admin())).andExpect(redirectsTo("/company/index"));
        ShiroPrincipal p = LoginSessionHelper.principal("admin", context::getBean);
        p.setIsNewCompanyGuide(true);
        // Builds a separate Redis-backed Shiro session for the changed principal and uses its id
        // as the login cookie value.
        Cookie guide = new Cookie(LoginSessionHelper.COOKIE, LoginSessionHelper.createSession(bean(RedisSessionDAO.class), p).toString());
        mvc.perform(get("/indexhome").cookie(guide)).andExpect(redirectsTo("/newCompanyGuide/index"));
    }

    /** 体检面板按年统计，结果缓存在 Redis 直至过期 */
    @Test
    void physicalCheckPanelCountsAndCaches() throws Exception {
        Date now = new Date();
        Date lastYear = DateUtil.offset(now, cn.hutool.core.date.DateField.YEAR, -1);
        // Three rows for company 1: types 1 and 2 this year, and type 2 last year.
        only(PhcPhysicalCheckData.class, Map.of("cid", 1, "checkType", 1, "checkDate", now), Map.of("cid", 1, "checkType", 2, "checkDate", now),
                Map.of("cid", 1, "checkType", 2, "checkDate", lastYear));
        // Traced from the rows: yearPhcCheckCount 2 is this year's rows, split into
        // thisYearBeforeDuty 1 (type 1) and thisYearOnDuty 1 (type 2). phcCheckCount 1 and
        // PreOnDuty 1 come from last year's type 2 row, and PreLeaveDuty is 0.
        assertThat(map(model(get("/indexhome/physicacheckPage").cookie(admin())).get("data"))).containsEntry("yearPhcCheckCount", 2).containsEntry("thisYearBeforeDuty", 1).containsEntry("thisYearOnDuty", 1)
                .containsEntry("phcCheckCount", 1).containsEntry("PreOnDuty", 1).containsEntry("PreLeaveDuty", 0);
        // A new type 3 row does not change the next answer, which shows the panel is served from
        // the cache.
        MemoryStore.save(BeanUtil.toBean(Map.of("cid", 1, "checkType", 3, "checkDate", now), PhcPhysicalCheckData.class));
        assertThat(map(model(get("/indexhome/physicacheckPage").cookie(admin())).get("data"))).containsEntry("yearPhcCheckCount", 2);
        clearCache();
        // After the cache is cleared the count is recomputed as 3, and the type 3 row counts as
        // leave duty.
        assertThat(map(model(get("/indexhome/physicacheckPage").cookie(admin())).get("data"))).containsEntry("yearPhcCheckCount", 3)
                .containsEntry("thisYearLeaveDuty", 1);
    }

    /** 体检面板本年、上年的疑似职业病与禁忌证人数与统计页按年的体检结果相同（种子按 2026 年写成：移到今年） */
    @Test
    void physicalCheckPanelSuspectAndContraindicationMatchStatistics() throws Exception {
        // Seed rows were written for a fixed year. Shifting both tables by the gap to the current
        // year keeps the this-year and last-year buckets meaningful whenever the test runs.
        int y = DateUtil.thisYear();
        MemoryStore.all(PhcPhysicalCheckData.class).forEach(r -> r.setCheckDate(DateUtil.offset(r.getCheckDate(), DateField.YEAR, y - 2026)));
        MemoryStore.all(PhcPhysicalCheckDataResult.class).forEach(r -> r.setCheckDate(DateUtil.offset(r.getCheckDate(), DateField.YEAR, y - 2026)));
        Map<String, Object> panel = model(get("/indexhome/physicacheckPage").cookie(admin()));
        assertThat(map(panel.get("data2"))).containsEntry("yearSuspectDiseaseCount", 2).containsEntry("allSuspectDiseaseCount", 3);
        assertThat(map(panel.get("data3"))).containsEntry("yearOcCount", 3).containsEntry("ocCount", 0);
        // The statistics page must agree year by year: this year sd 2 and oc 3, last year sd 3 and
        // oc 0. These match yearSuspectDiseaseCount and yearOcCount, and then
        // allSuspectDiseaseCount and ocCount.
        for (int year : new int[] {y, y - 1}) {
            assertThat(model(post("/statistical/toCountPage").cookie(admin()).param("countType", "1").param("healthContent", "1").param("timeType", "1")
                    .param("countYear", String.valueOf(year))).get("resultCount")).hasFieldOrPropertyWithValue("sd", year == y ? 2 : 3).hasFieldOrPropertyWithValue("oc", year == y ? 3 : 0);
        }
    }

    /** 各面板与职业健康说明返回各自的页面 */
    @Test
    void panelsAnswerTheirViews() throws Exception {
        // Each pair is a request path and the exact view name expected. Some names start with "/"
        // and some do not, and each is pinned as returned.
        String[][] pages = {{"/indexhome/occStaffPage", "/homedata/occstaffV310"}, {"/indexhome/monitorPage", "homedata/monitorV310"},
                {"/indexhome/standardPointPage", "homedata/standardpointV310"}, {"/indexhome/thirdtimePage", "/homedata/thirdtimeV310"},
                {"/indexhome/tranPage", "/homedata/tranV310"}, {"/indexhome/archivePage", "/homedata/archiveV310"},
                {"/indexhome/RectificationPage", "/homedata/rectificationV310"}, {"/indexhome/checkPlanPage", "/homedata/checkplan"},
                {"/indexhome/keyworkPage", "/homedata/keywork"}, {"/indexhome/selfPage", "/homedata/self"},
                {"/indexhomev2/baseInfo", "/homedatav2/baseInfo"}, {"/indexhomev2/occStaffPage", "/homedata/occstaffV310"},
                {"/indexhomev2/physicacheckPage", "/homedatav2/physicacheckV310"}, {"/indexhomev2/thirdtimePage", "/homedatav2/thirdtimeV310"},
                {"/indexhomev2/tranPage", "/homedatav2/tranV310"}, {"/indexhomev2/archivePage", "/homedatav2/archiveV310"},
                {"/indexhomev2/RectificationPage", "/homedatav2/rectificationV310"}, {"/indexhomev2/keyworkpage?work=喷漆", "/homedatav2/keyworkpage"},
                {"/supervisehome/physicacheckPage", "homedataSupervise/physicacheckV310"}, {"/supervisehome/monitorPage", "homedataSupervise/monitorV310"},
                {"/supervisehome/standardPointPage", "homedataSupervise/standardpointV310"}, {"/supervisehome/tranPage", "/homedataSupervise/tranV310"},
                {"/supervisehome/archivePage", "/homedataSupervise/archiveV310"}, {"/supervisehome/RectificationPage", "/homedataSupervise/rectificationV310"},
                {"/supervisehome/workNotice", "/homedataSupervise/workNotice"}, {"/professional/desc", "commons/desc"}};
        Cookie admin = admin();
        for (String[] p : pages) {
            mvc.perform(get(p[0]).cookie(admin)).andExpect(status().isOk()).andExpect(view().name(p[1]));
        }
    }

    /** 修改企业行业分类；3 秒内重复提交被拒 */
    @Test
    void updateOccTypeStoresIndustry() throws Exception {
        Cookie admin = admin();
        mvc.perform(post("/indexhome/updateOccType").param("induId", "3").cookie(admin)).andExpect(jsonPath("$.content").value("修改成功"));
        // The induId text "3" is stored as the Long 3.
        assertThat(company().getIndustryCategory()).isEqualTo(3L);
        // The second post is sent right after the first, inside the duplicate-submit window, so it
        // is refused.
        mvc.perform(post("/indexhome/updateOccType").param("induId", "3").cookie(admin)).andExpect(jsonPath("$.content").value("请勿重复提交"));
    }

    /** 企业首页 v2：统计、脱敏、重点行业与会话中的受害人数 */
    @Test
    void companyHomeV2ShowsCompanyFigures() throws Exception {
        // Industry 10401 must yield importantIndustryType "粉尘,噪声", and pickupCount 5 must reach
        // the session as victimsNum.
        company().setIndustryCategory(10401L);
        company().setPickupCount(5);
        only(ReformItemBasic.class, Map.of("cid", 1, "generationSource", 1, "businessStatus", 1, "riskLevel", 2),
                Map.of("cid", 1, "generationSource", 1, "businessStatus", 3, "riskLevel", 2), Map.of("cid", 1, "generationSource", 9, "businessStatus", 1, "riskLevel", 3));
        // A device of type "3" sets the camera flag only. In superviseHome, type "1" sets the
        // monitoring flag only.
        only(OnlineDevice.class, Map.of("cid", 1, "type", "3"));
        Cookie admin = admin();
        Map<String, Object> m = model(get("/indexhomev2").cookie(admin));
        // The three reform rows above yield nowRiskNum 2 and the rmap self and unself counts of 1
        // each.
        assertThat(m).containsEntry("nowRiskNum", 2L).containsEntry("importantIndustryType", "粉尘,噪声").containsEntry("isHaveOnlineCamera", true)
                .containsEntry("isHaveOnlineMonitoring", false);
        assertThat(map(m.get("rmap"))).containsEntry("selfNum", 1).containsEntry("UnselfNum", 1).containsEntry("UncameraNum", 1);
        // The leader's phone keeps its first three and last four digits, with the middle masked by
        // asterisks.
        assertThat(BeanUtil.getFieldValue(m.get("company"), "mainLeaderTel")).isEqualTo("138****0001");
        // victimsNum is read from the Redis session behind the admin cookie, which shows that the
        // controller writes the pickup count into the session.
        assertThat(bean(RedisSessionDAO.class).readSession(admin.getValue()).getAttribute("victimsNum")).isEqualTo(5);
    }

    /** 企业类型 2 显示分级 1 与 "-"；isDec 为假转企业首页 */
    @Test
    void companyHomeV2Branches() throws Exception {
        company().setCompanyType(2);
        Map<String, Object> m = model(get("/indexhomev2").cookie(admin()));
        // Company type 2 replaces the risk count with "-" and gives info a grade of 1.
        assertThat(m).containsEntry("nowRiskNum", "-");
        assertThat(BeanUtil.getFieldValue(m.get("info"), "grade")).isEqualTo(1);
        company().setIsDec(false);
        mvc.perform(get("/indexhomev2").cookie(admin())).andExpect(redirectsTo("/company/index"));
    }

    /** 清除首页工作提醒：只改本企业该类提醒，由服务端填状态与修改人 */
    @Test
    void clearWorkRemindResetsStatus() throws Exception {
        mvc.perform(post("/indexhomev2/clearWorkRemind").param("remindType", "train").param("status", "1").cookie(admin()))
                .andExpect(jsonPath("$.content").value("修改成功"));
        SysWorkRemind train = MemoryStore.findOne(SysWorkRemind.class, r -> "train".equals(r.getRemindType()));
        // The request asked for status 1, yet the train reminder ends at 0 with updateBy 1. This
        // shows the server sets these fields itself.
        assertThat(train.getStatus()).isZero();
        assertThat(train.getUpdateBy()).isEqualTo(1L);
        assertThat(MemoryStore.findOne(SysWorkRemind.class, r -> "check".equals(r.getRemindType())).getStatus()).isEqualTo(1);
        // Only the check reminder of status 1 remains in the remind map shown on the home page.
        assertThat(model(get("/indexhomev2").cookie(admin())).get("remind")).isEqualTo(Map.of("check", 1));
    }

    /** 监管首页：设备标志、执法数固定为 0；从业人员面板合计诊断与鉴定 */
    @Test
    void superviseHome() throws Exception {
        only(OnlineDevice.class, Map.of("cid", 1, "type", "1"));
        Map<String, Object> m = model(get("/supervisehome").cookie(admin()));
        assertThat(m).containsEntry("isHaveOnlineMonitoring", true).containsEntry("isHaveOnlineCamera", false).containsEntry("jdnum", 0);
        only(PhcThirdOccupationalDiseaserVo.class, Map.of("cid", 1, "diagnosedType", 1, "reportStatus", 10), Map.of("cid", 1, "diagnosedType", 2, "reportStatus", 10),
                Map.of("cid", 1, "diagnosedType", 2, "reportStatus", 9));
        // The two rows with reportStatus 10, one of each diagnosedType, make total 2. The row with
        // reportStatus 9 is left out.
        assertThat(model(get("/supervisehome/occStaffPage").cookie(admin()))).containsEntry("total", 2L);
    }
}
