/*
 * Exercises the protective-equipment expiry endpoints with MockMvc as the admin user, reading
 * results from JSON replies, the view model, an exported workbook and rows held in MemoryStore.
 * The first test walks through listing, detail, ignoring, counting and export. Between two ignore
 * calls it changes staff 2's cid directly in MemoryStore, and that change decides whether the call
 * is refused. The other tests complete send order 16091 through /work/shield/send/info, which
 * writes expiry logs, and then check which logs exist or which staff are listed. Direct store
 * edits must come before the request that should see them.
 */
package cn.belrilia.web.controller.work.shield;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.staff.StaffInfo;
import cn.belrilia.modules.health.entity.work.shield.ShieldSendExpireLog;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;

class ShieldSendExpireControllerTest extends WebTestSupport {

    /** 未领取人员（按姓名/工号筛选）、用品明细、忽略后不再提醒（他企业人员的不可忽略）、统计表与导出 */
    @Test
    void expired() throws Exception {
        Cookie admin = admin();
        // The nameWorkNo filter narrows the list: this prefix yields one row whose shieldIds is
        // the single value 16072. The next request, with a different prefix, yields total 0.
        mvc.perform(post("/work/shield/sendExpire/userListData").cookie(admin).param("nameWorkNo", "张"))
                .andExpect(jsonPath("$.list[*].shieldNames", contains("随弃式防颗粒物口罩"))).andExpect(jsonPath("$.list[0].shieldIds").value("16072"));
        mvc.perform(post("/work/shield/sendExpire/userListData").cookie(admin).param("nameWorkNo", "李")).andExpect(jsonPath("$.total").value(0));
        // The detail page gets the item details as a JSON string in the shieldDetails model
        // attribute, so the check is a substring match on the cycle field.
        mvc.perform(get("/work/shield/sendExpire/userShieldDetail").cookie(admin).param("shieldIds", "16072"))
                .andExpect(model().attribute("shieldDetails", containsString("\"shieldCycle\":\"1天\"")));
        // With staff 2's cid set to 2, the ignore request is answered with the not-found message
        // and log 16111 keeps isIgnore false.
        MemoryStore.get(StaffInfo.class, 2L).setCid(2L);
        mvc.perform(post("/work/shield/sendExpire/ignore").cookie(admin).param("requirerId", "2").param("shieldIds", "16072")).andExpect(jsonPath("$.content").value("数据不存在"));
        assertThat(MemoryStore.get(ShieldSendExpireLog.class, 16111L).getIsIgnore()).isFalse();
        // Putting cid back to 1 lets the identical request succeed and flips log 16111 to ignored.
        MemoryStore.get(StaffInfo.class, 2L).setCid(1L);
        mvc.perform(post("/work/shield/sendExpire/ignore").cookie(admin).param("requirerId", "2").param("shieldIds", "16072")).andExpect(jsonPath("$.content").value("success"));
        assertThat(MemoryStore.get(ShieldSendExpireLog.class, 16111L).getIsIgnore()).isTrue();
        // After the ignore, the unfiltered list has total 0, so 16111 was the only listed expiry.
        mvc.perform(post("/work/shield/sendExpire/userListData").cookie(admin)).andExpect(jsonPath("$.total").value(0));
        // The count list is filtered by item name and returns only row 16112, which the ignore did
        // not touch.
        mvc.perform(post("/work/shield/sendExpire/countListData").cookie(admin).param("shieldDetailName", "耳塞")).andExpect(jsonPath("$.rows[*].id", contains(16112)));
        byte[] b = mvc.perform(get("/work/shield/sendExpire/countExport").cookie(admin)).andReturn().getResponse().getContentAsByteArray();
        // getLastRowNum is zero-based, so 2 means the first sheet ends at its third row.
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(b)).getSheetAt(0).getLastRowNum()).isEqualTo(2);
    }

    /** 发放单完成后按岗位规则周期补记逾期：岗位人员上次领取加周期已过的用品各记一条 */
    @Test
    void logsAfterSend() throws Exception {
        // Removing log 16111 first means any log found for staff 2 without a real send time must
        // have been written when the order was completed.
        MemoryStore.delete(ShieldSendExpireLog.class, 16111L);
        mvc.perform(post("/work/shield/send/info").cookie(admin()).param("id", "16091").param("status", "1")).andExpect(jsonPath("$.content").value("操作成功"));
        // Back-filled logs carry a null realSendTime. Staff 2 gets exactly two of them, one per
        // overdue item of the post.
        assertThat(MemoryStore.list(ShieldSendExpireLog.class, l -> l.getRealSendTime() == null && Long.valueOf(2).equals(l.getRequirerId()))).extracting("requirerName", "shieldDetailName")
                .containsExactlyInAnyOrder(org.assertj.core.groups.Tuple.tuple("张三", "防噪声耳塞"), org.assertj.core.groups.Tuple.tuple("张三", "随弃式防颗粒物口罩"));
    }

    /** 转岗后只列现在岗位的逾期项：张三 2 从喷漆工转到职业卫生管理员，喷漆工的两项不再列出 */
    @Test
    void movedStaffNotListedUnderOldPost() throws Exception {
        mvc.perform(post("/work/shield/send/info").cookie(admin()).param("id", "16091").param("status", "1"));
        // rows=100 keeps every staff on one page, so the JsonPath filter sees staff 2 with an
        // expireCount of 2.
        mvc.perform(post("/work/shield/sendExpire/userListData").cookie(admin()).param("rows", "100")).andExpect(jsonPath("$.list[?(@.requirerId == 2)].expireCount", contains(2)));
        // Moving staff 2 to work role 1 through the batch post change drops them from the list
        // entirely.
        mvc.perform(post("/base/staff/staffInfo/batchStaffWorkSubmit").cookie(admin()).param("type", "1").param("staffIds", "2").param("workRoleId", "1"));
        mvc.perform(post("/work/shield/sendExpire/userListData").cookie(admin()).param("rows", "100")).andExpect(jsonPath("$.list[*].requirerId", not(hasItem(2))));
    }

    /** 补记逾期时跳过已删除的岗位人员（王五 11002） */
    @Test
    void noLogsForDeletedStaff() throws Exception {
        mvc.perform(post("/work/shield/send/info").cookie(admin()).param("id", "16091").param("status", "1")).andExpect(jsonPath("$.content").value("操作成功"));
        // The filter matches any log for staff 11002, whatever its send time.
        assertThat(MemoryStore.list(ShieldSendExpireLog.class, l -> Long.valueOf(11002).equals(l.getRequirerId()))).isEmpty();
    }
}
