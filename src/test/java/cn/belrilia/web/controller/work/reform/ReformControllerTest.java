/*
 * Drives the hidden-danger reform endpoints under /work/reform/ through MockMvc and checks the
 * views, model attributes, JSON and exported workbooks. Ids such as 15001, 15002, 15011 and 15012
 * refer to records the store already holds before each test. The tests follow an item from
 * creation through listing, viewing, export and deletion. They cover acceptance rounds and how a
 * round sets or resets the item's status fields. They also cover super-admin correction of
 * finished items, system-generated items, and harm-factor retest handling. Permission tests log in
 * as user2, admin and super admin, and expect rejections either as a JSON message or as the error
 * view.
 */
package cn.belrilia.web.controller.work.reform;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.containsString;
import static org.hamcrest.Matchers.hasItem;
import static org.hamcrest.Matchers.hasProperty;
import static org.hamcrest.Matchers.is;
import static org.hamcrest.Matchers.startsWith;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.work.reform.CheckPlanReformItem;
import cn.belrilia.modules.health.entity.work.reform.ReformItemAcceptanceRecord;
import cn.belrilia.modules.health.entity.work.reform.ReformItemBasic;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.io.ByteArrayInputStream;
import org.apache.poi.hssf.usermodel.HSSFWorkbook;
import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

class ReformControllerTest extends WebTestSupport {

    /**
     * Common prefix for every reform endpoint used below.
     */
    private static final String R = "/work/reform/";

    /**
     * Adds the X-Requested-With header. The tests that expect a rejection as a JSON $.content
     * message send their requests this way.
     */
    private static MockHttpServletRequestBuilder ajax(MockHttpServletRequestBuilder b, Cookie c) {
        return b.cookie(c).header("X-Requested-With", "XMLHttpRequest");
    }

    /** 新增隐患（编号、发现人姓名），进行中/来源/已完成列表，查看，按年导出，删除 */
    @Test
    void manageReformItems() throws Exception {
        Cookie c = admin();
        // sourceType 1 is expected to expose a reform source value containing "supervise".
        mvc.perform(get(R + "unfinished").cookie(c).param("sourceType", "1")).andExpect(view().name("work/reform/unfinished"))
                .andExpect(model().attribute("reformItemSource", containsString("supervise")));
        // Opening the editor with no id is the add case, and the new item gets a generated number
        // starting with YH.
        mvc.perform(get(R + "editUnfinished").cookie(c)).andExpect(view().name("work/reform/basicEdit")).andExpect(model().attribute("isAdd", true))
                .andExpect(model().attribute("reform", hasProperty("reformItemSn", startsWith("YH"))));
        // Finder id 1 is answered with the admin's name; a newly created item starts with
        // businessStatus 0.
        mvc.perform(post(R + "basic").cookie(c).param("reformItemName", "通风不良").param("reformItemLevel", "1").param("reformItemSource", "1").param("finder", "1"))
                .andExpect(jsonPath("$.result.finderName").value("管理员")).andExpect(jsonPath("$.result.businessStatus").value(0));
        // The create response carries no id that is read here, so the new item is found in the
        // store by its unique name.
        Long id = MemoryStore.findOne(ReformItemBasic.class, r -> "通风不良".equals(r.getReformItemName())).getId();
        mvc.perform(post(R + "unfinished/jqGrid/data").cookie(c).param("reformItemSource", "1")).andExpect(jsonPath("$.list[*].reformItemName", hasItem("通风不良")));
        // Opening an item by id gives the same editor page, but read-only.
        mvc.perform(get(R + id).cookie(c)).andExpect(view().name("work/reform/basicEdit")).andExpect(model().attribute("page_editable", false));
        mvc.perform(get(R + "editDialog").cookie(c).param("reformId", "15001").param("action", "view")).andExpect(view().name("work/reform/basicEditDialog"));
        // The source-scoped list for source 1 and record 15131 is editable, and its data call
        // returns that source's item.
        mvc.perform(get(R + "sourceType/1/sourceId/15131").cookie(c)).andExpect(view().name("work/reform/reformListBySource")).andExpect(model().attribute("page_editable", true));
        mvc.perform(post(R + "reformBySource/jqGrid/data/15131").cookie(c)).andExpect(jsonPath("$.list[0].reformItemName").value("车间噪声超标"));
        // Finished items of 2025 are paged, with total 2 and the director name resolved for the
        // first row.
        mvc.perform(post(R + "finished/jqGrid/data").cookie(c).param("year", "2025")).andExpect(jsonPath("$.list[0].reformDirector").value("李四")).andExpect(jsonPath("$.total").value(2));
        mvc.perform(post(R + "getFinishListData").cookie(c).param("reformItemLevel", "2")).andExpect(jsonPath("$.list[0].id").value(15002));
        // The yearly export is an old-format Excel file; row 1 is the first row after the header,
        // and cell 2 holds the item name.
        byte[] xls = mvc.perform(get(R + "finished/export").cookie(c).param("year", "2025")).andReturn().getResponse().getContentAsByteArray();
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("已完成隐患治理清单").getRow(1).getCell(2).getStringCellValue()).isEqualTo("打磨岗位粉尘超标");
        // The unfiltered export must have at least three data rows after the header.
        xls = mvc.perform(post(R + "export").cookie(c)).andReturn().getResponse().getContentAsByteArray();
        assertThat(new HSSFWorkbook(new ByteArrayInputStream(xls)).getSheet("隐患治理已完成清单").getLastRowNum()).isGreaterThanOrEqualTo(3);
        // Both delete forms answer with the body "0", whether by plain id or by id under a reform
        // source.
        mvc.perform(delete(R + id).cookie(c)).andExpect(content().string("0"));
        mvc.perform(delete(R + "15003/reformSource/1").cookie(c)).andExpect(content().string("0"));
        assertThat(MemoryStore.get(ReformItemBasic.class, id)).isNull();
        // 15003 was deleted through the source-scoped path, and the store no longer has it.
        assertThat(MemoryStore.get(ReformItemBasic.class, 15003)).isNull();
        // The receiver parameter is bound as a Long, so it must equal 1L rather than the int 1.
        mvc.perform(get(R + "sendMessage").cookie(c).param("receiver", "1")).andExpect(model().attribute("receiver", 1L));
    }

    /** 校验：缺隐患名称、等级时提示 */
    @Test
    void validateReformItem() throws Exception {
        Cookie c = admin();
        // Each request lacks one field, and the first missing field is named in the message.
        mvc.perform(ajax(post(R + "basic/validate"), c).param("reformItemLevel", "1")).andExpect(jsonPath("$.content").value("请填写隐患名称"));
        mvc.perform(ajax(post(R + "basic/validate"), c).param("reformItemName", "x")).andExpect(jsonPath("$.content").value("请选择隐患等级"));
        // With both fields present, validation passes even without the AJAX header.
        mvc.perform(post(R + "basic/validate").cookie(c).param("reformItemName", "x").param("reformItemLevel", "1")).andExpect(jsonPath("$.state").value("success"));
    }

    /** 整改与验收：编辑当前轮，验收合格后整改项完成，删除该轮后回到待整改；校验整改负责人 */
    @Test
    void acceptanceRounds() throws Exception {
        Cookie c = admin();
        // For item 15001, the current round opened for editing is acceptance record 15011.
        mvc.perform(get(R + "15001/acceptance").cookie(c)).andExpect(view().name("work/reform/acceptance")).andExpect(model().attribute("entityId", 15011L))
                .andExpect(model().attribute("page_editable", true));
        // An empty acceptance form fails on the missing reform director first.
        mvc.perform(ajax(post(R + "15001/acceptance/validate"), c)).andExpect(jsonPath("$.content").value("请填写整改负责人"));
        // acceptanceResult 1 together with status 1 passes the round.
        mvc.perform(post(R + "15001/acceptance").cookie(c).param("id", "15011").param("reformItemId", "15001").param("status", "1")
                .param("acceptanceResult", "1").param("acceptanceDirectorName", "王五")).andExpect(jsonPath("$.result.acceptanceDirectorName").value("王五"));
        // A passed acceptance moves the parent item's businessStatus to 3, which is finished.
        assertThat(MemoryStore.get(ReformItemBasic.class, 15001).getBusinessStatus()).isEqualTo((byte) 3);
        mvc.perform(delete(R + "15001/acceptance/15011").cookie(c)).andExpect(jsonPath("$.state").value("success"));
        // Removing that round puts both businessStatus and status back to 0, so the item is again
        // waiting for reform.
        assertThat(MemoryStore.get(ReformItemBasic.class, 15001)).extracting(ReformItemBasic::getBusinessStatus, ReformItemBasic::getStatus).containsExactly((byte) 0, (byte) 0);
    }

    /** 已完成整改的更正只许超级管理员，且只对已完成的整改项 */
    @Test
    void superAdminCorrection() throws Exception {
        // A plain admin is refused before the item's state is checked.
        mvc.perform(ajax(get(R + "15002/acceptanceSuper").param("acceptanceId", "15012"), admin())).andExpect(jsonPath("$.content").value("非法请求,非超级管理员"));
        Cookie s = superAdmin();
        // Item 15001 is not finished, so even a super admin is refused.
        mvc.perform(ajax(get(R + "15001/acceptanceSuper"), s)).andExpect(jsonPath("$.content").value("非法请求，非完成业务"));
        // 15012 is the latest round of 15002, so the page is told it is the last one.
        mvc.perform(get(R + "15002/acceptanceSuper").cookie(s).param("acceptanceId", "15012")).andExpect(view().name("work/reform/acceptanceSuperEdit"))
                .andExpect(model().attribute("isLast", true));
        mvc.perform(get(R + "edit/15002").cookie(s)).andExpect(model().attribute("isEditSuper", true));
        // The corrected round keeps status 1, and the new director name is written to the stored
        // record.
        mvc.perform(post(R + "15002/acceptanceSuper").cookie(s).param("id", "15012").param("reformItemId", "15002").param("acceptanceDirectorName", "赵六"))
                .andExpect(jsonPath("$.result.status").value(1));
        assertThat(MemoryStore.get(ReformItemAcceptanceRecord.class, 15012).getAcceptanceDirectorName()).isEqualTo("赵六");
    }

    /** 系统生成整改项：查看、编辑整改方案与附件、整改验收（默认最后一轮）并保存附件 */
    @Test
    void generatedReform() throws Exception {
        Cookie c = admin();
        // Source 15001 is expected to be named 隐患排查 on the view page.
        mvc.perform(get(R + "generationView").cookie(c).param("reformId", "15001")).andExpect(view().name("work/reform/viewGenerationReformInfo"))
                .andExpect(model().attribute("ReformItemSourceName", "隐患排查"));
        mvc.perform(get(R + "generationEdit").cookie(c).param("reformId", "15001")).andExpect(view().name("work/reform/generationReform"));
        // The single file id is stored as the item's reformItemFiles string.
        mvc.perform(post(R + "saveGenerationBasic").cookie(c).param("id", "15001").param("reformSolution", "加装隔声罩").param("reformItemFile", "15051"))
                .andExpect(jsonPath("$.result.reformItemFiles").value("15051"));
        assertThat(MemoryStore.get(ReformItemBasic.class, 15001).getReformSolution()).isEqualTo("加装隔声罩");
        // No acceptanceId is given, so the page defaults to the item's last round 15012 and lists
        // that round's finished files.
        mvc.perform(get(R + "generationAcceEdit").cookie(c).param("reformId", "15002")).andExpect(view().name("work/reform/generationReformAcceptance"))
                .andExpect(model().attribute("acceptanceId", 15012L)).andExpect(model().attribute("finishFiles", hasItem(hasProperty("fileName", is("整改照片.jpg")))));
        mvc.perform(get(R + "generationAcceView").cookie(c).param("reformId", "15002").param("acceptanceId", "15012")).andExpect(view().name("work/reform/viewGenerationReformAcceptance"));
        // acceptance.id and acceptance.status bind to the nested acceptance object. The status 2
        // sent here is copied onto the item itself, as the check on 15001 confirms.
        mvc.perform(post(R + "saveGenerationAcce").cookie(c).param("id", "15001").param("acceptance.id", "15011").param("acceptance.status", "2").param("finishedFile", "15051"))
                .andExpect(jsonPath("$.state").value("success"));
        assertThat(MemoryStore.get(ReformItemAcceptanceRecord.class, 15011).getReformFinishedFiles()).isEqualTo("15051");
        assertThat(MemoryStore.get(ReformItemBasic.class, 15001).getStatus()).isEqualTo((byte) 2);
    }

    /** 危害因素复测：待复测列表，忽略与恢复，复测结果，删除 */
    @Test
    void harmFactorRetest() throws Exception {
        Cookie c = admin();
        mvc.perform(get(R + "finished/harmFactor").cookie(c)).andExpect(view().name("work/reform/selectFinishedForHarmFactor"));
        // With no status filter, the retest list includes finished item 15002.
        mvc.perform(post(R + "finished/jqGrid/data/harmFactor").cookie(c)).andExpect(jsonPath("$.list[*].id", hasItem(15002)));
        // After ignoring 15002, the default list is empty, and it shows up again only when
        // filtering with harmFactorStatus 1. Status 9 matches nothing.
        mvc.perform(get(R + "15002/harmFactor/ignore").cookie(c)).andExpect(content().string("success"));
        mvc.perform(post(R + "finished/jqGrid/data/harmFactor").cookie(c)).andExpect(jsonPath("$.total").value(0));
        mvc.perform(post(R + "finished/jqGrid/data/harmFactor").cookie(c).param("harmFactorStatus", "1")).andExpect(jsonPath("$.list[0].id").value(15002));
        mvc.perform(post(R + "finished/jqGrid/data/harmFactor").cookie(c).param("harmFactorStatus", "9")).andExpect(jsonPath("$.total").value(0));
        // Recovery sets the item's harm-factor status back to 0.
        mvc.perform(get(R + "15002/harmFactor/recovery").cookie(c)).andExpect(content().string("success"));
        assertThat(MemoryStore.get(ReformItemBasic.class, 15002).getHarmFactorStatus()).isEqualTo((byte) 0);
        // The result parameter 15090 selects the check record shown, whose harm factor is 矽尘.
        mvc.perform(get(R + "checkInfo").cookie(c).param("result", "15090")).andExpect(view().name("work/reform/checkOverData"))
                .andExpect(model().attribute("info", hasProperty("harmFactorName", is("矽尘"))));
        // Deleting the harm-factor link of 15002 removes every check-plan reform link left in the
        // store.
        mvc.perform(delete(R + "15002/harmfactor").cookie(c)).andExpect(content().string("0"));
        assertThat(MemoryStore.all(CheckPlanReformItem.class)).isEmpty();
    }

    /** 新增的危害因素检测隐患验收完成后列为待复测 */
    @Test
    void newHarmFactorReformAwaitsRetest() throws Exception {
        Cookie c = admin();
        // An item from source 3, created with an already passed acceptance in the same request, is
        // finished right away.
        mvc.perform(post(R + "basic").cookie(c).param("reformItemName", "喷漆房甲苯超标").param("reformItemLevel", "1").param("reformItemSource", "3")
                .param("acceptance.status", "1").param("acceptance.acceptanceResult", "1").param("acceptance.reformDirectorName", "李四"))
                .andExpect(jsonPath("$.result.businessStatus").value(3));
        Long id = MemoryStore.findOne(ReformItemBasic.class, r -> "喷漆房甲苯超标".equals(r.getReformItemName())).getId();
        // The retest list returns ids as JSON integers, so the Long id is compared as an int.
        mvc.perform(post(R + "finished/jqGrid/data/harmFactor").cookie(c).param("harmFactorStatus", "0")).andExpect(jsonPath("$.list[*].id", hasItem(id.intValue())));
    }

    /** 复测忽略/恢复要有整改编辑权限；超级管理员也只能更正已完成的整改项 */
    @Test
    void retestAndCorrectionGuards() throws Exception {
        Cookie u = login("user2");
        // user2 lacks reform edit rights, so both ignore and recovery render the default error
        // view instead of "success".
        mvc.perform(get(R + "15002/harmFactor/ignore").cookie(u)).andExpect(view().name("commons/error/default"));
        mvc.perform(get(R + "15002/harmFactor/recovery").cookie(u)).andExpect(view().name("commons/error/default"));
        // Even for a super admin, correcting unfinished item 15001 ends on the error view.
        mvc.perform(get(R + "edit/15001").cookie(superAdmin())).andExpect(view().name("commons/error/default"));
    }
}
