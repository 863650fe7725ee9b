/*
 * Covers the staff-info controller through MockMvc with an admin cookie. The areas are roster
 * listing and deletion, adding and viewing staff, ID-card helpers, health archives, work history,
 * role changes and leave, change requests, attachments, data repairs and company isolation. Tests
 * act on seeded staff 6001, 6002 and 6003 of company 1. Results are verified through later
 * requests or by reading and editing MemoryStore entities directly. bare stores a person with no
 * department or role, and exportRow downloads a name-filtered export and returns one parsed row.
 */
package cn.belrilia.web.controller.base.staff;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.compliance.service.impl.BusinessDataUpdateRefreshServiceImpl.BusinessDataUpdateMsg;
import cn.belrilia.modules.health.entity.base.staff.*;
import cn.belrilia.modules.health.entity.work.check.checkV3221.PhcPhysicalStaffCheckInfo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Row;
import org.junit.jupiter.api.Test;
import org.springframework.http.MediaType;

class StaffInfoControllerTest extends WebTestSupport {

    private static final String P = "/base/staff/staffInfo/";

    /** 无部门、无岗位的人员 */
    private long bare() {
        // Only cid and name are set, so there is no current role or department. Returns the
        // generated id.
        StaffInfo s = new StaffInfo();
        s.setCid(1L);
        s.setStaffName("新人");
        return MemoryStore.save(s).getId();
    }

    /**
     * Requests an own-company export filtered to 6001's name and fails unless the status is 200.
     * row is zero-based, so 0 is the first sheet row and 2 the first data row of the template
     * sheets.
     */
    private Row exportRow(Cookie admin, String url, String sheet, int row) throws Exception {
        byte[] xls = mvc.perform(get(P + url).cookie(admin).param("isThirdParty", "false").param("searchKey", "王六一")).andExpect(status().isOk()).andReturn().getResponse().getContentAsByteArray();
        return new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet(sheet).getRow(row);
    }

    /** 人员列表：检索、计数、列设置与按列导出、模版导出、删除（含批量）与删除记录 */
    @Test
    void roster() throws Exception {
        Cookie admin = admin();
        // The roster page is expected to set both the abnormal-radiation and the compliance flags
        // to true.
        mvc.perform(get(P + "getStaffInfoSearchPage").cookie(admin).param("isThirdParty", "false"))
                .andExpect(view().name("views/basicInformationManagement/staff/personnelList"))
                .andExpect(model().attribute("isAbnormalRadiation", true)).andExpect(model().attribute("isCompliance", true));
        // orgId 2 with the key matches two own-company people, returned in the asserted order.
        mvc.perform(post(P + "listData").cookie(admin).param("isThirdParty", "false").param("searchKey", "六").param("orgId", "2"))
                .andExpect(jsonPath("$.records").value(2)).andExpect(jsonPath("$.rows[*].realName", contains("王六一", "李六二")))
                .andExpect(jsonPath("$.rows[0].workName").value("喷漆工"));
        // Only one outside person is counted for company 1.
        mvc.perform(get(P + "getStaffCount").cookie(admin).param("isThirdParty", "true")).andExpect(jsonPath("$.result").value(1));
        // Other-company names come back with exactly one entry.
        mvc.perform(get(P + "getOtherCompany").cookie(admin)).andExpect(jsonPath("$.data", contains("宏达劳务有限公司")));
        // Saves the own-company column choice 1,5. The next export uses it, so its first two
        // header cells are name and post.
        mvc.perform(post(P + "submitStaffHeaderSets").cookie(admin).param("isThirdParty", "false").param("headerValues", "1,5"));
        // The sheet name carries today's date from DateUtil.today(), so the expected name is built
        // at run time.
        Row head = exportRow(admin, "exportStaffInfos", "本企业人员" + cn.hutool.core.date.DateUtil.today() + ".xls", 0);
        assertThat(head.getCell(0).getStringCellValue() + head.getCell(1).getStringCellValue()).isEqualTo("姓名岗位");
        // exportStaffInfoList is not limited by the column choice: row 2 holds name, post and sex
        // in columns 1 to 3.
        Row row = exportRow(admin, "exportStaffInfoList", "本企业人员", 2);
        assertThat(row.getCell(1).getStringCellValue() + row.getCell(2).getStringCellValue() + row.getCell(3).getStringCellValue()).isEqualTo("王六一喷漆工男");
        // The delete reason given here shows up later in the operate records for 6001.
        mvc.perform(post(P + "deleteStaffInfoById").cookie(admin).param("staffInfoId", "6001").param("deleteReason", "调离"))
                .andExpect(jsonPath("$.state").value("success"));
        // Batch delete takes its ids in the array parameter staffInfoIds[].
        mvc.perform(post(P + "deleteStaffInfosById").cookie(admin).param("staffInfoIds[]", "6003"));
        mvc.perform(get(P + "getOperateRecords").cookie(admin)).andExpect(jsonPath("$.rows[*].id", hasItems(6001, 6003)))
                .andExpect(jsonPath("$.rows[?(@.id == 6001)].deleteReason", contains("调离")));
        // After the deletions only one own-company match for the key remains.
        mvc.perform(get(P + "getStaffCount").cookie(admin).param("isThirdParty", "false").param("searchKey", "六")).andExpect(jsonPath("$.result").value(1));
        // The deletions and edits are expected to have queued business-update messages with all of
        // these codes.
        assertThat(MemoryStore.all(BusinessDataUpdateMsg.class)).extracting(BusinessDataUpdateMsg::getCode).contains("03", "05", "09", "11", "12", "13", "14", "15");
    }

    /** 机构端新增的人员不能单个删除 */
    @Test
    void deleteRefused() throws Exception {
        // 6002 was added from the institution side, so single deletion is refused with a message.
        mvc.perform(post(P + "deleteStaffInfoById").cookie(admin()).param("staffInfoId", "6002"))
                .andExpect(jsonPath("$.content").value("机构端新增人员无法删除"));
        // The refused delete leaves 6002 valid.
        assertThat(MemoryStore.get(StaffInfo.class, 6002).getIsValid()).isTrue();
    }

    /** 新增人员后取详情；已有人员的详情（年龄、体检、档案、培训）、编辑页按来源遮蔽身份证号，遮蔽的号码原样提交不改已存号码 */
    @Test
    void addAndView() throws Exception {
        Cookie admin = admin();
        // Form binding uses nested staffBasicInfo and staffBasicWork paths. The new id is cut out
        // of the JSON body with a regex that expects result to be a quoted digit string.
        String id = mvc.perform(post(P + "addNewStaffInfoSubmitV24").cookie(admin).param("staffBasicInfo.realName", "钱六四")
                .param("staffBasicInfo.idCard", "33010220000202004X").param("staffBasicInfo.idcardType", "1")
                .param("staffBasicWork.currentStaffWorkRole.workRoleId", "1").param("staffBasicWork.currentStaffWorkRole.beginTime", "2024-01-01"))
                .andReturn().getResponse().getContentAsString().replaceAll(".*\"result\":\"(\\d+)\".*", "$1");
        // A person with only a name, ID and role is reported as having incomplete archives.
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", id)).andExpect(jsonPath("$.result.staffBasicInfo.realName").value("钱六四"))
                .andExpect(jsonPath("$.result.staffWorkRole.workRoleId").value(1)).andExpect(jsonPath("$.result.archivesFinished").value("未完善"))
                .andExpect(jsonPath("$.result.isThirdParty").value(false));
        // Seeded 6001 has complete archives and registered training, and its personal archive id
        // equals its staff id.
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.result.archivesFinished").value("已完善"))
                .andExpect(jsonPath("$.result.gqStaffTrain").value("已登记")).andExpect(jsonPath("$.result.personalArchiveId").value(6001))
                .andExpect(jsonPath("$.result.earliestCheckTime").value("2023-02-20 00:00:00"))
                .andExpect(jsonPath("$.result.zgCheckTime").value("2024-05-01 00:00:00"));
        // Age is the current year minus the birth year used in the code. It counts calendar years,
        // not full years lived.
        mvc.perform(get(P + "getStaffBasicInfoViewPageByStaffId").cookie(admin).param("staffId", "6001"))
                .andExpect(model().attribute("orgName", "生产部")).andExpect(model().attribute("staffBasicInfo", hasProperty("age", is(cn.hutool.core.date.DateUtil.thisYear() - 1990))));
        // 6002's 18-character ID number is masked on the edit page as its first 4 and last 4
        // characters around 10 stars, while 6001's is shown in full.
        mvc.perform(get(P + "editStaffInfoPage").cookie(admin).param("id", "6002"))
                .andExpect(model().attribute("staffInfo", hasProperty("staffBasicInfo", hasProperty("idCard", is("3301**********0024")))));
        mvc.perform(get(P + "editStaffInfoPage").cookie(admin).param("id", "6001"))
                .andExpect(model().attribute("staffInfo", hasProperty("staffBasicInfo", hasProperty("idCard", is("330102199001010012")))));
        // Submitting only the mobile changes it and leaves the other fields, such as the name, in
        // place.
        mvc.perform(post(P + "editNewStaffInfoSubmitV24").cookie(admin).param("id", "6001").param("staffBasicInfo.id", "6001").param("staffBasicInfo.mobile", "13900000000"));
        mvc.perform(get(P + "staffBasicInfoByStaffId").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.mobile").value("13900000000"))
                .andExpect(jsonPath("$.realName").value("王六一"));
        // Sending the masked value back does not replace the stored full number.
        mvc.perform(post(P + "editNewStaffInfoSubmitV24").cookie(admin).param("id", "6002").param("staffBasicInfo.id", "6002").param("staffBasicInfo.idCard", "3301**********0024"));
        mvc.perform(get(P + "staffBasicInfoByStaffId").cookie(admin).param("staffId", "6002")).andExpect(jsonPath("$.idCard").value("330102198512120024"));
    }

    /** 已有人员的详情：体检时间取自其身份证号的人员结论，体检报告转换后新加的结论也带体检时间与种类（应急体检计为在岗） */
    @Test
    void seededStaffChecks() throws Exception {
        Cookie admin = admin();
        // Staff 2 has one matching conclusion, so its earliest and on-duty check times are the
        // same.
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", "2")).andExpect(jsonPath("$.result.earliestCheckTime").value("2026-03-01 00:00:00"))
                .andExpect(jsonPath("$.result.zgCheckTime").value("2026-03-01 00:00:00"));
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", "1")).andExpect(jsonPath("$.result.staffBasicInfo.realName").value("管理员"));
        // Opening the check-task page converts check reports into new conclusions. That moves
        // 6001's latest and on-duty check times forward while its earliest stays unchanged.
        mvc.perform(get("/work/newCheck/phcPhysicalCheckTask").cookie(admin));
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.result.earliestCheckTime").value("2023-02-20 00:00:00"))
                .andExpect(jsonPath("$.result.latestCheckDate").value("2026-03-10 09:00:00")).andExpect(jsonPath("$.result.zgCheckTime").value("2026-03-10 09:00:00"));
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", "18101")).andExpect(jsonPath("$.result.zgCheckTime").value("2026-06-01 09:00:00"));
    }

    /** 加密新增：3 秒内两个不同的人员都保存，同一请求再交被拒 */
    @Test
    void encryptedAddsWithinRepeatWindow() throws Exception {
        Cookie admin = admin();
        // Three encrypted submissions in a row: two distinct names, then the second name again.
        // The repeat is dropped, leaving two records.
        for (String name : new String[]{"重复测甲", "重复测乙", "重复测乙"}) {
            // The JSON body is encrypted with AesEncode and sent as application/json.
            mvc.perform(post(P + "addNewStaffInfoSubmitV24Encrypt").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                    .content(cn.belrilia.web.util.AesEncode.encrypt("{\"staffBasicInfo\":{\"realName\":\"" + name + "\"}}")));
        }
        assertThat(MemoryStore.list(StaffBasicInfo.class, b -> b.getRealName() != null && b.getRealName().startsWith("重复测"))).hasSize(2);
        // A further identical submission inside the repeat window gets the repeat message.
        mvc.perform(post(P + "addNewStaffInfoSubmitV24Encrypt").cookie(admin).contentType(MediaType.APPLICATION_JSON)
                .content(cn.belrilia.web.util.AesEncode.encrypt("{\"staffBasicInfo\":{\"realName\":\"重复测乙\"}}"))).andExpect(jsonPath("$.content").value("请勿重复提交"));
    }

    /** 身份证号校验、籍贯、变更记录、剂量与最早体检 */
    @Test
    void idCardHelpers() throws Exception {
        Cookie admin = admin();
        // result is false when the number belongs to someone else, and true when the id passed is
        // its owner.
        mvc.perform(get(P + "isExistIdCard").cookie(admin).param("idCard", "330102199001010012")).andExpect(jsonPath("$.result").value(false));
        mvc.perform(get(P + "isExistIdCard").cookie(admin).param("idCard", "330102199001010012").param("id", "6001")).andExpect(jsonPath("$.result").value(true));
        // Changing only the last character fails the format check, as does a non-numeric string.
        mvc.perform(get(P + "isExistIdCard").cookie(admin).param("idCard", "330102199001010013")).andExpect(jsonPath("$.content").value("身份证号格式不正确"));
        mvc.perform(get(P + "isExistIdCard").cookie(admin).param("idCard", "A123456789")).andExpect(jsonPath("$.content").value("身份证号格式不正确"));
        // Native place is derived from the number's leading region code.
        mvc.perform(get(P + "autoGetNativePlaceByIdCard").cookie(admin).param("idCard", "330102199001010012")).andExpect(jsonPath("$.result").value("浙江省杭州市上城区"));
        // The change log returns 6001's recorded mobile change, newest first.
        mvc.perform(get(P + "getStaffChangeList").cookie(admin).param("staffId", "6001").param("field", "mobile")).andExpect(jsonPath("$.rows[0].newValue").value("13800006001"));
        mvc.perform(get(P + "getDoseMonitorData").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.result[0].dose").value(0.12));
        mvc.perform(get(P + "getEarliestPhcDate").cookie(admin).param("idcard", "330102199001010012"))
                .andExpect(jsonPath("$.data[0].checkTime").value("2023-02-20 00:00:00"));
    }

    /** 首次打开职业健康档案时建档（档案号、建档日期取最早体检），再修改 */
    @Test
    void occupationHealth() throws Exception {
        Cookie admin = admin();
        // The first visit to the view page creates the archive. It also exposes the latest
        // contract inform id and the occupational user id.
        mvc.perform(get(P + "getStaffOccupationHealthViewPageByStaffId").cookie(admin).param("staffInfoId", "6001"))
                .andExpect(model().attribute("contractInformId", 6002L)).andExpect(model().attribute("occUserId", "6001"));
        // The file number is a fixed prefix plus the staff id, and the filing time equals check
        // record 6001's check time.
        StaffOccupationHealth h = MemoryStore.findOne(StaffOccupationHealth.class, x -> x.getStaffId() == 6001);
        assertThat(h.getFileNo()).isEqualTo("ZW-GRJK-6001");
        assertThat(h.getFilingTime()).isEqualTo(MemoryStore.get(PhcPhysicalStaffCheckInfo.class, 6001).getCheckTime());
        // The number is then edited and read back through the edit page.
        mvc.perform(post(P + "editStaffOccupationHealthSubmit").cookie(admin).param("staffId", "6001").param("fileNo", "A-1"));
        mvc.perform(get(P + "editStaffOccupationHealthPage").cookie(admin).param("staffId", "6001"))
                .andExpect(model().attribute("staffOccupationHealth", hasProperty("fileNo", is("A-1"))));
        // 6003 has no contract inform, so result is an empty string.
        mvc.perform(post(P + "getContractInformLastNewIdByStaffIdAndWorkId").cookie(admin).param("staffInfoId", "6003")).andExpect(jsonPath("$.result").value(""));
    }

    /** 本企业与外单位工作经历：新增、修改、删除 */
    @Test
    void workHistory() throws Exception {
        Cookie admin = admin();
        // isLocal false stores this entry as work history at another company.
        mvc.perform(post(P + "addStaffWorkRoleSubmit").cookie(admin).param("staffId", "6002").param("companyName", "甲厂").param("workName", "焊工")
                .param("beginTime", "2010-01-01").param("isLocal", "false"));
        mvc.perform(post(P + "getOutsideStaffWorkRoleData").cookie(admin).param("staffInfoId", "6002")).andExpect(jsonPath("$.rows[*].companyName", contains("甲厂")));
        // Sets a leave time on work role 6001, then reads it back through the edit page.
        mvc.perform(post(P + "editStaffWorkRoleSubmit").cookie(admin).param("id", "6001").param("leaveTime", "2024-12-31"));
        mvc.perform(get(P + "editLocalStaffWorkRolePage").cookie(admin).param("staffWorkRoleId", "6001"))
                .andExpect(model().attribute("staffWorkRole", hasProperty("leaveTime", notNullValue())));
        // Deleting 6004 empties 6001's outside history, so 6004 was its only outside entry, while
        // the local history still shows the current post.
        mvc.perform(post(P + "deleteStaffWorkRoleById").cookie(admin).param("staffWorkRoleId", "6004"));
        mvc.perform(post(P + "getOutsideStaffWorkRoleData").cookie(admin).param("staffInfoId", "6001")).andExpect(jsonPath("$.records").value(0));
        mvc.perform(post(P + "getLocalStaffWorkRoleData").cookie(admin).param("staffInfoId", "6001")).andExpect(jsonPath("$.rows[0].workName").value("喷漆工"));
    }

    /** 换岗提示：未改变即保存、换岗、离岗；批量转岗、离职、本企业与外来人员互转 */
    @Test
    void changeWork() throws Exception {
        Cookie admin = admin();
        // A person with a current role gets the edit page, and a bare person gets the first-role
        // page.
        mvc.perform(get(P + "editCurrentWorkInfoPage").cookie(admin).param("staffInfoId", "6001")).andExpect(view().name("base/staff/editCurrentWorkInfoPage"));
        mvc.perform(get(P + "editCurrentWorkInfoPage").cookie(admin).param("staffInfoId", String.valueOf(bare()))).andExpect(view().name("base/staff/editFirstCurrentWorkInfoPage"));
        String w = "staffBasicWork.currentStaffWorkRole.";
        // The same role, start date and status 1 as stored means nothing changed and gives the
        // plain tip page. A different role gives page A, and status 2 gives page B.
        mvc.perform(post(P + "getCurrentEditStaffWorkTipPage").cookie(admin).param("id", "6001").param(w + "workRoleId", "2").param(w + "beginTime", "2023-03-01").param(w + "status", "1"))
                .andExpect(view().name("base/staff/getCurrentEditStaffWorkTipPage"));
        mvc.perform(post(P + "getCurrentEditStaffWorkTipPage").cookie(admin).param("id", "6001").param(w + "workRoleId", "1").param(w + "beginTime", "2024-03-01").param(w + "status", "1"))
                .andExpect(view().name("base/staff/getCurrentEditStaffWorkTipPageA"));
        mvc.perform(post(P + "getCurrentEditStaffWorkTipPage").cookie(admin).param("id", "6001").param(w + "workRoleId", "2").param(w + "beginTime", "2023-03-01").param(w + "status", "2"))
                .andExpect(view().name("base/staff/getCurrentEditStaffWorkTipPageB"));
        // type 1 moves 6001 and 6002 to role 1 from the given date.
        mvc.perform(post(P + "batchStaffWorkSubmit").cookie(admin).param("type", "1").param("staffIds", "6001,6002").param("workRoleId", "1").param("beginTime", "2024-06-01"));
        // Role 1 at status 1 is then held by 6001, 6002 and 6003, since 6003 held it already.
        // 6001's previous role record is set to status 2.
        assertThat(MemoryStore.list(StaffWorkRole.class, r -> r.getStaffId() > 6000 && java.util.Objects.equals(r.getWorkRoleId(), 1L) && java.util.Objects.equals(r.getStatus(), (byte) 1)))
                .extracting(StaffWorkRole::getStaffId).containsExactlyInAnyOrder(6001L, 6002L, 6003L);
        assertThat(MemoryStore.get(StaffWorkRole.class, 6001).getStatus()).isEqualTo((byte) 2);
        // 6003 is set to not employed and 6002 leaves work, so both current roles read status 2.
        mvc.perform(post(P + "setUnEmployee").cookie(admin).param("staffId", "6003")).andExpect(jsonPath("$.state").value("success"));
        mvc.perform(post(P + "staffLevelWork").cookie(admin).param("id", "6002").param("leaveTime", "2024-07-01"));
        mvc.perform(get(P + "currentStaffWorkRole").cookie(admin).param("staffId", "6002")).andExpect(jsonPath("$.status").value(2));
        mvc.perform(get(P + "currentStaffWorkRole").cookie(admin).param("staffId", "6003")).andExpect(jsonPath("$.status").value(2));
        // Moving 6001 to outside staff stores the other company name, and moving 6003 back clears
        // its third-party flag.
        mvc.perform(post(P + "changeToThirdCompanyPerson").cookie(admin).param("staffInfoIds", "6001").param("otherCompany", "乙公司"));
        mvc.perform(post(P + "changeThird2SelfPerson").cookie(admin).param("staffInfoIds", "6003"));
        assertThat(MemoryStore.get(StaffInfo.class, 6001).getOtherCompany()).isEqualTo("乙公司");
        assertThat(MemoryStore.get(StaffInfo.class, 6003).getIsThirdParty()).isFalse();
    }

    /** 伤病/休假满 60 天返岗走提示页 C；批量转岗缺岗位、无岗位设离职失败 */
    @Test
    void furloughAndErrors() throws Exception {
        Cookie admin = admin();
        String w = "staffBasicWork.currentStaffWorkRole.";
        // Puts 6001 into status 3 with change record 3. The next line backdates the furlough start
        // by 61 days, one past the 60-day limit.
        mvc.perform(post(P + "editNewStaffInfoSubmitV24").cookie(admin).param("id", "6001").param(w + "workRoleId", "2").param(w + "status", "3").param("workChangeStatusRecord", "3"));
        MemoryStore.get(StaffInfo.class, 6001).setFurloughBeginTime(cn.hutool.core.date.DateUtil.offsetDay(new java.util.Date(), -61));
        // Returning to the old role at status 1 after that long a furlough gives tip page C.
        mvc.perform(post(P + "getCurrentEditStaffWorkTipPage").cookie(admin).param("id", "6001").param(w + "workRoleId", "2").param(w + "beginTime", "2023-03-01").param(w + "status", "1"))
                .andExpect(view().name("base/staff/getCurrentEditStaffWorkTipPageC"));
        // A batch role change without a workRoleId is refused.
        mvc.perform(post(P + "batchStaffWorkSubmit").cookie(admin).param("type", "1").param("staffIds", "6001")).andExpect(jsonPath("$.content").value("请选择新岗位"));
        // A bare person has no current role to end, so the request fails with a message.
        mvc.perform(post(P + "setUnEmployee").cookie(admin).param("staffId", String.valueOf(bare()))).andExpect(jsonPath("$.content").value("该人员当前无岗位。"));
    }

    /** 变更申请：免审直接通过、重复申请被拒、草稿提交与移除、记录 */
    @Test
    void existChange() throws Exception {
        Cookie admin = admin();
        // changeType 0 passes without review.
        mvc.perform(post(P + "editStaffInfoExistChange").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"staffIds\":[6001],\"changeType\":0}"))
                .andExpect(jsonPath("$.state").value("success"));
        // Stores drafts for 6002 and 6003 with changeType 1.
        mvc.perform(post(P + "draughtsStaffInfoExistChange").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"staffIds\":[6002,6003],\"changeType\":1}"));
        // A new request for 6002 is refused while its draft exists.
        mvc.perform(post(P + "editStaffInfoExistChange").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"staffIds\":[6002]}"))
                .andExpect(jsonPath("$.content").value("变更失败,人员不存在或已经存在变更申请"));
        // The draft ids are read from the store so one draft can be submitted and the other
        // removed.
        long d2 = MemoryStore.findOne(ExistChangeReview.class, r -> r.getStaffId() == 6002).getId();
        long d3 = MemoryStore.findOne(ExistChangeReview.class, r -> r.getStaffId() == 6003).getId();
        mvc.perform(post(P + "submitStaffInfoExistChange").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"existChangeReviews\":[{\"id\":" + d2 + "}]}"));
        mvc.perform(post(P + "removeStaffInfoExistChange").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{\"existChangeReviews\":[{\"id\":" + d3 + "}]}"));
        mvc.perform(post(P + "listDataExistChange").cookie(admin).param("searchKey", "六")).andExpect(jsonPath("$.rows[*].state", contains(3, 1, null)));
        mvc.perform(get(P + "getStaffInfoExistChangeRecord").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.result[0].changeType").value(0));
        mvc.perform(post(P + "listDataStaffWorkName").cookie(admin).param("searchKey", "六")).andExpect(jsonPath("$", contains("喷漆工", "职业卫生管理员")));
        // An empty body is refused with the select-a-request message.
        mvc.perform(post(P + "submitStaffInfoExistChange").cookie(admin).contentType(MediaType.APPLICATION_JSON).content("{}")).andExpect(jsonPath("$.content").value("请选择变更申请"));
    }

    /** 证照列表；附件新增、修改、删除 */
    @Test
    void attachments() throws Exception {
        Cookie admin = admin();
        mvc.perform(post(P + "getCertificateUserData").cookie(admin).param("staffInfoId", "6001")).andExpect(jsonPath("$.rows[0].certificateName").value("特种作业操作证"));
        // Adds an attachment, then edits and deletes seeded attachment 6001, so only the added one
        // remains, with cid 1.
        mvc.perform(post(P + "addStaffAttachmentSubmit").cookie(admin).param("staffId", "6001").param("fileId", "7").param("attachmentName", "体检报告"));
        mvc.perform(post(P + "editStaffAttachmentSubmit").cookie(admin).param("id", "6001").param("attachmentName", "合同"));
        mvc.perform(post(P + "deletStaffAttachmentById").cookie(admin).param("id", "6001"));
        mvc.perform(post(P + "getStaffAttachmentData").cookie(admin).param("staffInfoId", "6001")).andExpect(jsonPath("$.rows[*].attachmentName", contains("体检报告")))
                .andExpect(jsonPath("$.rows[0].cid").value(1));
    }

    /** 供其他页面取人员数据；接害人员缺岗前体检清单 */
    @Test
    void staffDataAndAbnormal() throws Exception {
        Cookie admin = admin();
        // The work info of 6001 points to department 2.
        mvc.perform(get(P + "staffBasicWork").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.result.orgId").value(2));
        mvc.perform(get(P + "staffInfoWithBasic").cookie(admin).param("staffId", "6003")).andExpect(jsonPath("$.workName").value("职业卫生管理员"))
                .andExpect(jsonPath("$.idCard").value("330102199505050034"));
        // orgId 2 with the key returns the three seeded people in id order.
        mvc.perform(post(P + "getStaffInfosByOrg").cookie(admin).param("orgId", "2").param("searchKey", "六")).andExpect(jsonPath("$.result[*].id", contains(6001, 6002, 6003)));
        bare();
        // orgId 0 returns exactly the person stored by bare, who has no department.
        mvc.perform(post(P + "getStaffInfosByOrg").cookie(admin).param("orgId", "0")).andExpect(jsonPath("$.result[*].staffName", contains("新人")));
        // An exposed person missing a pre-job check appears in the compliance abnormal list.
        mvc.perform(get(P + "complianceStaffAbnormalList").cookie(admin)).andExpect(jsonPath("$.data[*].realName", hasItem("李六二")));
    }

    /** 知识普及与劳动培训页；数据整理：首次上岗时间、岗位名称、合并同证件人员 */
    @Test
    void pagesAndRepairs() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(P + "getStaffInfoSearchPage2").cookie(admin)).andExpect(model().attribute("workRoleInfos", hasItem(hasProperty("workName", is("喷漆工")))));
        mvc.perform(get(P + "getLaborTraining").cookie(admin).param("staffId", "6001")).andExpect(view().name("/base/staff/hseInfo/laborTraining"));
        // Clears 6003's first start time so the repair can be seen refilling it from the start
        // time.
        StaffWorkRole r = MemoryStore.get(StaffWorkRole.class, 6003);
        r.setFirstBeginTime(null);
        mvc.perform(get(P + "improveWorkTimeByCompliance").cookie(admin)).andExpect(content().string("success"));
        assertThat(r.getFirstBeginTime()).isEqualTo(r.getBeginTime());
        // setStaffJobName copies the role name into the basic info's job name.
        mvc.perform(post(P + "setStaffJobName").cookie(admin));
        assertThat(MemoryStore.get(StaffBasicInfo.class, 6003).getJobName()).isEqualTo("职业卫生管理员");
        // Gives 6003 the same ID number as 6001 and blank numbers to 6002 and 11003. Merging then
        // invalidates 6003 and moves its work role to 6001, while the blank numbers are not
        // merged.
        MemoryStore.get(StaffBasicInfo.class, 6003).setIdCard("330102199001010012");
        MemoryStore.get(StaffBasicInfo.class, 6002).setIdCard("");
        MemoryStore.get(StaffBasicInfo.class, 11003).setIdCard("");
        mvc.perform(get(P + "mergeStaff").cookie(admin));
        assertThat(MemoryStore.get(StaffInfo.class, 6003).getIsValid()).isFalse();
        assertThat(java.util.stream.Stream.of(6002L, 11003L).map(id -> MemoryStore.get(StaffInfo.class, id).getIsValid())).doesNotContain(false);
        assertThat(MemoryStore.get(StaffWorkRole.class, 6003).getStaffId()).isEqualTo(6001L);
        // setWorkStatus fills work status 1 into check record 6001.
        mvc.perform(get(P + "setWorkStatus").cookie(admin)).andExpect(content().string("success"));
        assertThat(MemoryStore.get(PhcPhysicalStaffCheckInfo.class, 6001).getWorkStatus()).isEqualTo((byte) 1);
    }

    /** 旧入口检查导入文件格式 */
    @Test
    void formatCheck() throws Exception {
        Cookie admin = admin();
        // A sheet with only a name column still passes the format check, and the check imports
        // nobody.
        mvc.perform(post(P + "importStaffExcelFormatIsRight").cookie(admin).param("fileId", String.valueOf(StaffExcel.store(bean(cn.belrilia.common.framework.beans.OssClientBean.class), StaffExcel.sheet(new HSSFWorkbook(), "本企业人员", new String[]{"孙六五"})))).param("isThirdParty", "false"))
                .andExpect(view().name("base/staff/importStaffExcelFormatIsRight")).andExpect(model().attribute("isRight", true));
        // A file id with no stored file reports isRight false.
        mvc.perform(post(P + "importStaffExcelFormatIsRight").cookie(admin).param("fileId", "999999").param("isThirdParty", "false"))
                .andExpect(model().attribute("isRight", false));
        assertThat(MemoryStore.list(StaffInfo.class, s -> "孙六五".equals(s.getStaffName()))).isEmpty();
    }

    /** 不带 isThirdParty 的列表页按本企业人员打开；别家公司的人员取不到 */
    @Test
    void defaultsAndOtherCompany() throws Exception {
        Cookie admin = admin();
        // Without isThirdParty the list page still opens.
        mvc.perform(get(P + "getStaffInfoListDataPage").cookie(admin)).andExpect(view().name("base/staff/getStaffInfoListDataPage"));
        // Moving 6001 to company 2 hides it from company 1's admin. The result is error views, an
        // empty body or an empty idCard.
        MemoryStore.get(StaffInfo.class, 6001L).setCid(2L);
        mvc.perform(get(P + "getStaffInfoNoDesensitization").cookie(admin).param("staffId", "6001")).andExpect(view().name("commons/error/default"));
        mvc.perform(get(P + "getStaffInfo").cookie(admin).param("staffId", "6001")).andExpect(view().name("commons/error/default"));
        mvc.perform(get(P + "staffBasicInfoByStaffId").cookie(admin).param("staffId", "6001")).andExpect(content().string(""));
        mvc.perform(get(P + "staffInfoWithBasic").cookie(admin).param("staffId", "6001")).andExpect(jsonPath("$.idCard").isEmpty());
        // The same holds for basic info looked up by its own id.
        MemoryStore.get(StaffBasicInfo.class, 6001L).setCid(2L);
        mvc.perform(get(P + "staffBasicInfo").cookie(admin).param("staffBasicId", "6001")).andExpect(content().string(""));
    }
}
