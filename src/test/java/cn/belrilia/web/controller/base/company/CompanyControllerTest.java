/*
 * Drives the company-information endpoints through MockMvc using the admin or super-admin cookie
 * from WebTestSupport. Each test checks view names, model attributes and JSON paths, and then
 * checks the entities left in MemoryStore. Save and pre-save verification calls go through the
 * encrypted helper, which sends an AES-encrypted body and decrypts the reply. The tests cover
 * saving basic information together with its change records, moving the company to street level,
 * validation and scale calculation, history listings, compliance certificate pages and QR images,
 * and maintenance jobs gated on super-admin rights.
 */
package cn.belrilia.web.controller.base.company;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.datacentre.entity.Company;
import cn.belrilia.modules.datacentre.model.supervise.CompanyBaseInfoChangeRecords;
import cn.belrilia.modules.health.entity.base.company.CompanyReportInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.util.AesEncode;
import com.alibaba.fastjson2.JSON;
import com.alibaba.fastjson2.JSONObject;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class CompanyControllerTest extends WebTestSupport {

    /**
     * The single %d fills areaId, so one body serves both the rejected case (330102000000) and the
     * accepted street case (5001). registerAddressRegionId stays fixed at 330100000000.
     * verifyAndScale rewrites industryCategory 501 to 5010 with a plain string replace, which is
     * safe only while "501" appears nowhere else in this text.
     */
    private static final String FORM = "{\"id\":1,\"name\":\"新名称有限公司\",\"unifiedSocialCc\":\"91330100MA00000001\",\"areaId\":%d,\"registerAddress\":\"上城区1号\","
            + "\"registerAddressRegionId\":330100000000,\"workAddress\":\"上城区2号\",\"industryCategory\":501,\"victimsIdentify\":1,\"identifyRealNum\":3,\"manageOrg\":\"2\"}";

    /** 每次新会话（保存接口拦截同一会话的重复提交） */
    private JSONObject encrypted(String url, String json) throws Exception {
        // The plain JSON is encrypted before sending, and the call fails fast unless the status is
        // 200.
        String body = mvc.perform(post(url).cookie(admin()).contentType(MediaType.APPLICATION_JSON).content(AesEncode.encrypt(json)))
                .andExpect(status().isOk()).andReturn().getResponse().getContentAsString();
        // The reply arrives as a JSON string literal wrapping the ciphertext, so its quotes are
        // stripped before AesEncode.desEncrypt.
        return JSON.parseObject(AesEncode.desEncrypt(body.replace("\"", "")));
    }

    /** 查看企业信息；保存基本信息（三个请求体同源）写名称、街道、认定接害人数变更记录，街道须到街道级 */
    @Test
    void viewAndSave() throws Exception {
        mvc.perform(get("/company/index").cookie(admin())).andExpect(view().name("base/company/index-default"))
                .andExpect(model().attribute("certifiCompany", org.hamcrest.Matchers.hasProperty("certNo", org.hamcrest.Matchers.is("91330100MA00000001"))))
                .andExpect(model().attribute("industryCategoryName", "涂料制造")).andExpect(model().attribute("areaName", "浙江省杭州市上城区"))
                .andExpect(model().attribute("registerTypeName", "有限责任公司"));
        // An areaId at county level is refused with the street-precision message.
        assertThat(encrypted("/company/save", FORM.formatted(330102000000L)).getString("content")).isEqualTo("行政区划需精确到街道级别");
        // With street id 5001 the save succeeds; the later assertions read what it wrote to the
        // store.
        JSONObject r = encrypted("/company/save", FORM.formatted(5001L));
        assertThat(r.getString("content")).isEqualTo("更新成功");
        // The save also sets isDec to true alongside the new name.
        assertThat(MemoryStore.get(Company.class, 1L)).extracting(Company::getName, Company::getIsDec).containsExactly("新名称有限公司", true);
        // contains, not containsExactly, lets other change records exist. Type 1 carries the new
        // name, type 2 the street name, and type 3 the identifyRealNum value 3 from the form.
        assertThat(MemoryStore.all(CompanyBaseInfoChangeRecords.class)).extracting(CompanyBaseInfoChangeRecords::getChangeType, CompanyBaseInfoChangeRecords::getAfterValue)
                .contains(org.assertj.core.groups.Tuple.tuple(1, "新名称有限公司"), org.assertj.core.groups.Tuple.tuple(2, "清波街道"), org.assertj.core.groups.Tuple.tuple(3, "3"));
        // manageOrg from the same body lands on the report-info row found by cid 1.
        assertThat(MemoryStore.findOne(CompanyReportInfo.class, c -> c.getCid() == 1L).getManageOrg()).isEqualTo("2");
    }

    /** 保存到街道：街道记作街道与最下级区划，其上级记作区县；企业页与新企业引导按区县取 */
    @Test
    void saveStreet() throws Exception {
        // Only the side effects of this save matter; its reply is not checked.
        encrypted("/company/save", FORM.formatted(5001L));
        // After a street save, the index page splits the location: areaId becomes the county
        // 330102000000, streetId keeps 5001, and the full name gains the street.
        mvc.perform(get("/company/index").cookie(admin())).andExpect(model().attribute("areaId", 330102000000L)).andExpect(model().attribute("streetId", 5001L))
                .andExpect(model().attribute("areaName", "浙江省杭州市上城区清波街道"));
        // The new-company guide also reads the county id rather than the street id.
        mvc.perform(get("/newCompanyGuide/showOrgCount").cookie(admin())).andExpect(jsonPath("$.result.areaId").value(330102000000L));
    }

    /** 保存前校验：注册地区划只到市级、行业非末级时标出异常；规模按人数与收入计算 */
    @Test
    void verifyAndScale() throws Exception {
        // The body differs from FORM only in industryCategory 5010. Together with the city-level
        // registerAddressRegionId, that gives two flags in one reply.
        JSONObject r = encrypted("/company/companyUpdateParameterVerification", FORM.formatted(5001L).replace("501", "5010"));
        assertThat(r.getString("content")).isEqualTo("基础信息校验有异常");
        // The form carries no scale field, and the reply is expected to flag that as well as set
        // the overall isWrong.
        assertThat(r.getJSONObject("result")).containsEntry("registerAddressRegionIdNotPreciseStreet", true).containsEntry("industryCategoryNotPreciseFinalLevel", true)
                .containsEntry("scaleIsNull", true).containsEntry("isWrong", true);
        // Staff count is held at 500 while income drops from 3000 to 1000, and the class falls
        // from Medium to Small. The body is a JSON string, hence the quotes.
        mvc.perform(get("/company/calcCompanyScale").cookie(admin()).param("staffCount", "500").param("mainOperaIncome", "3000")).andExpect(content().string("\"Medium\""));
        mvc.perform(get("/company/calcCompanyScale").cookie(admin()).param("staffCount", "500").param("mainOperaIncome", "1000")).andExpect(content().string("\"Small\""));
        mvc.perform(get("/company/calcCompanyScale").cookie(admin()).param("staffCount", "10").param("mainOperaIncome", "100")).andExpect(content().string("\"Micro\""));
    }

    /** 变更记录（须给变更类型）、行业变更记录与业务操作日志 */
    @Test
    void history() throws Exception {
        Cookie admin = admin();
        // Filtering on changeType 1 is expected to give exactly one record.
        mvc.perform(get("/company/changeInfoList").cookie(admin).param("changeType", "1")).andExpect(jsonPath("$.records").value(1))
                .andExpect(jsonPath("$.rows[0].afterValue").value("示例职业健康有限公司"));
        // Leaving out changeType yields an empty body instead of an error payload.
        mvc.perform(get("/company/changeInfoList").cookie(admin)).andExpect(content().string(""));
        mvc.perform(get("/company/industryHisList").cookie(admin)).andExpect(jsonPath("$.result.rows[0].afterValue").value("汽车零部件制造"))
                .andExpect(jsonPath("$.result.records").value(1));
        // The log listing takes an explicit companyId, here 2, and is expected to hold two
        // entries.
        mvc.perform(get("/company/logPageData").cookie(admin).param("companyId", "2")).andExpect(jsonPath("$.result.records").value(2));
    }

    /** 分级历史（新的在前）与按类型的分类自查记录 */
    @Test
    void gradeHistory() throws Exception {
        Cookie admin = admin();
        mvc.perform(get("/company/gradeHis").cookie(admin)).andExpect(view().name("base/company/gradeHis"));
        mvc.perform(post("/company/gradeHisListData").cookie(admin)).andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[0].remark").value("行业变更重新分级"));
        // The changeType request parameter reaches the model as the integer 2.
        mvc.perform(get("/company/classifySelfExaminationRecord").cookie(admin).param("changeType", "2")).andExpect(model().attribute("changeType", 2));
        mvc.perform(post("/company/classifySelfExaminationRecordData").cookie(admin).param("changeType", "2")).andExpect(jsonPath("$.records").value(1))
                .andExpect(jsonPath("$.rows[0].afterOccType").value(0));
    }

    /** 合规证书：合规时显示证书页，二维码为 PNG；新版同 */
    @Test
    void complianceCard() throws Exception {
        Cookie admin = admin();
        // Compliance 5070 renders the certificate view, and its qrUrl points back at the QR
        // endpoint for the same id.
        mvc.perform(get("/company/compliantCard").cookie(admin).param("complianceId", "5070")).andExpect(view().name("/complianceCompany/complianceCert/cert"))
                .andExpect(model().attribute("compliance", org.hamcrest.Matchers.hasProperty("qrUrl", org.hamcrest.Matchers.endsWith("/company/compliantCardQrCode?complianceId=5070"))));
        // Compliance 9 falls to the card view instead of the certificate view.
        mvc.perform(get("/company/compliantCard").cookie(admin).param("complianceId", "9")).andExpect(view().name("/complianceCompany/complianceCert/card"));
        mvc.perform(get("/company/newcompliantCard").cookie(admin).param("complianceId", "1")).andExpect(view().name("/views/complianceCompanyNew/complianceCert/cert"));
        byte[] png = mvc.perform(get("/company/compliantVisualQrCode").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // A PNG starts with one non-ASCII byte followed by the letters PNG, so bytes 1 to 3 are
        // compared.
        assertThat(new String(png, 1, 3)).isEqualTo("PNG");
        // Only a non-trivial size is checked for this QR image, not its format.
        assertThat(mvc.perform(get("/company/newcompliantCardQrCode").cookie(admin).param("complianceId", "1")).andReturn().getResponse().getContentAsByteArray()).hasSizeGreaterThan(100);
    }

    /** 重置接害人数取最近评估人数、导入申报数据、同步别企业的小微规模（仅超级管理员）；导入与同步任务返回 JSON */
    @Test
    void maintenance() throws Exception {
        Cookie admin = admin();
        // With the plain admin cookie, all three jobs refuse. resetHarmCount answers in plain
        // text, while the other two answer in JSON.
        mvc.perform(get("/company/resetHarmCount").cookie(admin)).andExpect(content().string("非法请求"));
        mvc.perform(get("/company/data2db").cookie(admin)).andExpect(jsonPath("$.content").value("非法请求"));
        mvc.perform(get("/company/microYcqSync").cookie(admin).param("cids", "2")).andExpect(jsonPath("$.content").value("非法请求"));
        Cookie superAdmin = superAdmin();
        mvc.perform(get("/company/resetHarmCount").cookie(superAdmin)).andExpect(content().string("完成"));
        // After the reset, report row 5160 holds 12.
        assertThat(MemoryStore.get(CompanyReportInfo.class, 5160L).getHarmStaffCount()).isEqualTo(12L);
        mvc.perform(get("/company/data2db").cookie(superAdmin)).andExpect(jsonPath("$.content").value("开始导入数据"));
        // Without cids, even the plain admin gets a completed sync, so the refusal above depends
        // on cids being given.
        mvc.perform(get("/company/microYcqSync").cookie(admin)).andExpect(jsonPath("$.result").value("同步完成"));
        mvc.perform(get("/company/microYcqSync").cookie(superAdmin).param("cids", "2")).andExpect(jsonPath("$.result").value("同步完成"));
    }
}
