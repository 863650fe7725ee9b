/*
 * Exercises the check-result dialog and data endpoints for work post 2. They derive the years and
 * harm-factor types that fall in a date window, the types for chosen years, and paged results
 * filtered by type and year. The dust helper stores a harm-factor row together with a check record
 * file. Both share checkId 6101 and carry the factor id, so the data endpoint can pair each factor
 * with its measured value. The assertions rely on noise and dust data already in the store, with
 * result rows sorted by id ascending.
 */
package cn.belrilia.web.controller.base.staff;

import static org.hamcrest.Matchers.*;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.vo.work.harmfactor.WorkHarmFactorVo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileCheckResultVo;
import cn.belrilia.services.hfi.api.pojo.vo.CheckRecordFileVo;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.List;
import org.junit.jupiter.api.Test;

class WorkCheckResultControllerTest extends WebTestSupport {

    private static final String P = "/base/staff/workCheck/";

    /** 岗位 2 上再加危害因素 id 的检测结果（粉尘，2024 年） */
    private void dust(long id) {
        WorkHarmFactorVo vo = new WorkHarmFactorVo();
        vo.setId(id);
        vo.setCid(1L);
        vo.setWorkId(2L);
        vo.setCheckId(6101L);
        vo.setName("矽尘");
        vo.setType("粉尘");
        vo.setHazardSource("喷漆台");
        vo.setCheckDate(cn.hutool.core.date.DateUtil.parse("2024-05-01"));
        MemoryStore.save(vo);
        CheckRecordFileCheckResultVo value = new CheckRecordFileCheckResultVo();
        value.setTargetId(3);
        // The shown value equals the factor id, so an assertion on checkResult can tell which
        // file's result was attached.
        value.setShowCheckValue(String.valueOf(id));
        CheckRecordFileVo file = new CheckRecordFileVo();
        // Offsetting by 6900 gives each factor its own file id; factorId below holds the factor id
        // as a string, which is the link between the two records.
        file.setId(6900 + id);
        file.setCid(1L);
        file.setCheckId(6101L);
        file.setFactorId(String.valueOf(id));
        file.setCheckPointName("喷漆台");
        // The day is id % 9 + 1: id 10 gives 2 May and id 9 gives 1 May, so both dates stay inside
        // 2024.
        file.setCheckDate(java.time.LocalDateTime.of(2024, 5, (int) (id % 9 + 1), 0, 0));
        file.setResultList(List.of(value));
        MemoryStore.save(file);
    }

    /** 任职期间（上岗前 5 年起）的年份与因素类型，按年份取类型，按类型与年份取结果（按 id 排序，只留所需指标） */
    @Test
    void checkResults() throws Exception {
        Cookie admin = admin();
        dust(10);
        dust(9);
        // A lower bound of 20230101 yields the years 2023 and 2024 in order, and both the dust and
        // noise types.
        mvc.perform(get(P + "checkResultDialog").cookie(admin).param("workId", "2").param("checkDateMin", "20230101"))
                .andExpect(model().attribute("years", contains(2023, 2024))).andExpect(model().attribute("types", containsInAnyOrder("粉尘", "噪声")));
        // The years list "2023," carries a trailing comma, which must be tolerated; only noise has
        // data in 2023.
        mvc.perform(post(P + "getTypes").cookie(admin).param("workId", "2").param("checkDateMin", "20230101").param("years", "2023,"))
                .andExpect(jsonPath("$", contains("噪声")));
        // The total of 3 covers the two added dust rows plus one already stored. With two rows per
        // page and id order, page 1 holds 9 then 10. Each row keeps only its own result, e.g. "9"
        // for id 9.
        mvc.perform(post(P + "checkResultData.json").cookie(admin).param("workId", "2").param("type", "粉尘").param("years", "2024").param("rows", "2"))
                .andExpect(jsonPath("$.total").value(3)).andExpect(jsonPath("$.list[*].id", contains(9, 10)))
                .andExpect(jsonPath("$.list[0].checkResultVos[*].checkResult", contains("9")));
        // Without a years filter, page 2 of size 2 holds the third row in id order, 8206, with
        // result "0.8".
        mvc.perform(post(P + "checkResultData.json").cookie(admin).param("workId", "2").param("type", "粉尘").param("page", "2").param("rows", "2"))
                .andExpect(jsonPath("$.list[0].id").value(8206)).andExpect(jsonPath("$.list[0].checkResultVos[*].checkResult", contains("0.8")));
    }

    /** 上岗时间不是纯数字时不限下界；离岗时间为上界；未选类型时无结果 */
    @Test
    void bounds() throws Exception {
        Cookie admin = admin();
        // "2024-01-01" is not all digits, so no lower bound applies; the upper bound 2023-12-31
        // leaves only 2023.
        mvc.perform(get(P + "checkResultDialog").cookie(admin).param("workId", "2").param("checkDateMin", "2024-01-01").param("checkDateMax", "2023-12-31"))
                .andExpect(model().attribute("years", contains(2023)));
        // The window starts five years before the given date: 20290101 minus five years is 2024,
        // so 2023 drops out.
        mvc.perform(get(P + "checkResultDialog").cookie(admin).param("workId", "2").param("checkDateMin", "20290101"))
                .andExpect(model().attribute("years", contains(2024)));
        // No type parameter is given, so the data endpoint returns a total of 0.
        mvc.perform(post(P + "checkResultData.json").cookie(admin).param("workId", "2")).andExpect(jsonPath("$.total").value(0));
    }
}
