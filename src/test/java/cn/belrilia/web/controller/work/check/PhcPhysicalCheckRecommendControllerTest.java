/*
 * Covers the check-recommendation controller: which staff are recommended for on-post, pre-post
 * and leave checks, with their required and optional items, harms, gender and department, plus the
 * .xls exports and the ignore action. The later tests post leave times and new posts through the
 * staff controller and then expect staff to move between the three lists. So each step's
 * assertions depend on the staff changes made before it in the same test.
 */
package cn.belrilia.web.controller.work.check;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.apache.poi.ss.usermodel.Sheet;
import org.junit.jupiter.api.Test;

class PhcPhysicalCheckRecommendControllerTest extends WebTestSupport {

    /** 在岗/上岗前/离岗推荐人员及其性别、必检、选检项目，导出，忽略后不再推荐 */
    @Test
    void recommend() throws Exception {
        Cookie admin = admin();
        // searchKey narrows the on-post list so rows[0] is the one person found; items and harms
        // come back as comma-joined strings.
        mvc.perform(post("/work/check/recommend/onListData").cookie(admin).param("searchKey", "钱九"))
                .andExpect(jsonPath("$.rows[0].mustChecks").value("血常规,肝功能,纯音听阈测试")).andExpect(jsonPath("$.rows[0].chooseChecks").value("尿常规,声导抗"))
                .andExpect(jsonPath("$.rows[0].harms").value("苯,高温,矽尘,噪声")).andExpect(jsonPath("$.rows[0].orgName").value("生产部"));
        // hasItems only needs these names to be present, unlike contains; the filter expression
        // then picks one staff's gender label.
        mvc.perform(post("/work/check/recommend/beforeListData").cookie(admin)).andExpect(jsonPath("$.rows[*].realName", hasItems("张三", "李四", "钱九")))
                .andExpect(jsonPath("$.rows[?(@.realName == '王六一')].genderName", contains("男")));
        mvc.perform(post("/work/check/recommend/leaveListData").cookie(admin))
                .andExpect(jsonPath("$.rows[*].realName", contains("王五"))).andExpect(jsonPath("$.rows[0].mustChecks").value("血常规,纯音听阈测试"));
        // Only the first sheet of the exported workbook is read.
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(mvc.perform(get("/work/check/recommend/exportBefore").cookie(admin))
                .andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
        // Rows 1 to the last are scanned, skipping row 0, and column 1 goes through String.valueOf
        // so an empty cell gives the text null instead of throwing.
        assertThat(java.util.stream.IntStream.rangeClosed(1, sheet.getLastRowNum()).mapToObj(i -> String.valueOf(sheet.getRow(i).getCell(1)))).contains("张三", "李四", "钱九");
        // After ignoring staff 11003 for checkType 1, the next pre-post listing loses one of the
        // three names seen above while the other two stay.
        mvc.perform(post("/work/check/recommend/ignore").cookie(admin).param("staffId", "11003").param("checkType", "1")).andExpect(jsonPath("$.content").value("忽略成功"));
        mvc.perform(post("/work/check/recommend/beforeListData").cookie(admin)).andExpect(jsonPath("$.rows[*].realName", allOf(hasItems("张三", "李四"), not(hasItem("钱九")))));
    }

    /** 推荐带上岗时间；离岗（人员仍有效）后只作离岗推荐，带离岗时间 */
    @Test
    void leftStaffRecommendedForLeaveOnly() throws Exception {
        Cookie admin = admin();
        // beginTime of a pre-post row starts with the post start date; startsWith leaves room for
        // a time part after it.
        mvc.perform(post("/work/check/recommend/beforeListData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.staffId == 6001)].beginTime", contains(startsWith("2023-03-01"))));
        // The leave time is posted through the staff controller; its response is not checked, only
        // its effect on the lists below.
        mvc.perform(post("/base/staff/staffInfo/staffLevelWork").cookie(admin).param("id", "6001").param("leaveTime", "2026-11-30"));
        // Once a leave time is recorded, the staff is in neither the on-post nor the pre-post
        // list.
        mvc.perform(post("/work/check/recommend/onListData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffId", not(hasItem(6001))));
        mvc.perform(post("/work/check/recommend/beforeListData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffId", not(hasItem(6001))));
        // In the leave list beginTime now carries the leave date instead of the post start.
        mvc.perform(post("/work/check/recommend/leaveListData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.staffId == 6001)].beginTime", contains(startsWith("2026-11-30"))));
        Sheet sheet = new HSSFWorkbook(new ByteArrayInputStream(mvc.perform(get("/work/check/recommend/exportLeave").cookie(admin))
                .andReturn().getResponse().getContentAsByteArray())).getSheetAt(0);
        // Column 1 and column 5 are joined with a bar through Cell.toString; column 5 must hold
        // the leave date with midnight as the time.
        assertThat(java.util.stream.IntStream.rangeClosed(1, sheet.getLastRowNum()).mapToObj(i -> sheet.getRow(i).getCell(1) + "|" + sheet.getRow(i).getCell(5))).contains("王六一|2026-11-30 00:00:00");
    }

    /** 上岗前、离岗时只看现在岗位记录开始后的体检：李六二 的上岗前体检在上岗后，不再推荐；赵六三 调到喷漆工后推荐上岗前，再离岗推荐离岗时 */
    @Test
    void checksBeforeCurrentPostNotCounted() throws Exception {
        Cookie admin = admin();
        // Staff 6002 is already absent from the pre-post list with the seeded data alone.
        mvc.perform(post("/work/check/recommend/beforeListData").cookie(admin)).andExpect(jsonPath("$.rows[*].staffId", not(hasItem(6002))));
        // type 1 sends a new workRoleId and beginTime for staff 6003.
        mvc.perform(post("/base/staff/staffInfo/batchStaffWorkSubmit").cookie(admin).param("type", "1").param("staffIds", "6003").param("workRoleId", "2").param("beginTime", "2026-12-05"));
        // The new post's begin date becomes that staff's pre-post beginTime.
        mvc.perform(post("/work/check/recommend/beforeListData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.staffId == 6003)].beginTime", contains(startsWith("2026-12-05"))));
        // type 2 sends only a leaveTime, and the leave list then reports that date as beginTime.
        mvc.perform(post("/base/staff/staffInfo/batchStaffWorkSubmit").cookie(admin).param("type", "2").param("staffIds", "6003").param("leaveTime", "2026-12-10"));
        mvc.perform(post("/work/check/recommend/leaveListData").cookie(admin)).andExpect(jsonPath("$.rows[?(@.staffId == 6003)].beginTime", contains(startsWith("2026-12-10"))));
    }
}
