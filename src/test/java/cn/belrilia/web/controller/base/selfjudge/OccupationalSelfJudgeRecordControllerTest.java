/*
 * Tests the 22-item self-judge record flow under /base/selfJudge/. start opens a new judgement and
 * returns its record id taken from the model. recordJudge saves all answers as one JSON array,
 * checks the summary counts, completes with grade B, shows that completed records lock, hides them
 * from another company, then gives up and deletes. vetoAndSkip shows that one failed veto item
 * gives grade C and that skipping is accepted.
 */
package cn.belrilia.web.controller.base.selfjudge;

import static org.assertj.core.api.Assertions.assertThat;
import static org.hamcrest.Matchers.hasSize;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import cn.belrilia.modules.health.entity.base.selfjudge.OccupationalSelfJudgeRecord;
import cn.belrilia.stub.MemoryStore;
import cn.belrilia.web.support.WebTestSupport;
import jakarta.servlet.http.Cookie;
import java.util.Collections;
import java.util.List;
import org.junit.jupiter.api.Test;

class OccupationalSelfJudgeRecordControllerTest extends WebTestSupport {

    static final String S = "/base/selfJudge/";

    /**
     * Every item starts at -1, which is why noComplete then lists all 22 as unjudged; the new
     * record's id is read from the model key "recordId".
     */
    private Long start(Cookie admin) throws Exception {
        return (Long) mvc.perform(get(S + "startJudge").cookie(admin)).andExpect(view().name("base/selfjudge/judge"))
                .andExpect(model().attribute("results", Collections.nCopies(22, -1))).andReturn().getModelAndView().getModel().get("recordId");
    }

    /** 22 项评定：保存结果、汇总否决项/一般项、完成后等级字母（一般项不符合为 B）、历史、不能再改、删除自己的记录；他企业的记录不显示 */
    @Test
    void recordJudge() throws Exception {
        Cookie admin = admin();
        mvc.perform(get(S + "index").cookie(admin)).andExpect(view().name("base/selfjudge/firstLogin"));
        Long id = start(admin);
        mvc.perform(get(S + "noComplete").cookie(admin).param("recordId", "" + id)).andExpect(model().attribute("noJudgeItems", hasSize(22)));
        // Four 1s, a 0 at index 4, then seventeen 1s: 22 answers with one failure.
        String results = "[1,1,1,1,0" + ",1".repeat(17) + "]";
        mvc.perform(post(S + "save.action").cookie(admin).param("recordId", "" + id).param("results", results)).andExpect(jsonPath("$.content").value("信息保存成功"));
        // The failure at index 4 counts as a general item: all 7 veto items pass, 14 of 15 general
        // items pass, and nothing is left unchecked.
        mvc.perform(get(S + "summary").cookie(admin).param("recordId", "" + id)).andExpect(model().attribute("vetoTermPassNum", 7))
                .andExpect(model().attribute("generalTermNum", 15)).andExpect(model().attribute("generalTermPassNum", 14)).andExpect(model().attribute("noCheckNum", 0));
        // One failed general item with no failed veto item yields grade 'B', a char in the model.
        mvc.perform(get(S + "judgeComplete").cookie(admin).param("recordId", "" + id)).andExpect(view().name("base/selfjudge/haveJudge"))
                .andExpect(model().attribute("resultLevel", 'B'));
        // Saving again after completion is refused with the finished message, so answers cannot
        // change.
        mvc.perform(post(S + "save.action").cookie(admin).param("recordId", "" + id).param("results", results)).andExpect(jsonPath("$.content").value("本次评定已经完成"));
        mvc.perform(get(S + "index").cookie(admin)).andExpect(view().name("base/selfjudge/haveJudge"));
        // History reports the same grade as the number 2, while the pages show the letter.
        mvc.perform(post(S + "history.json").cookie(admin)).andExpect(jsonPath("$.list[0].resultLevel").value(2));
        mvc.perform(get(S + "judgeResult").cookie(admin).param("recordId", "" + id)).andExpect(model().attribute("resultLevel", 'B'));
        // Handing the record to company 2 makes each record page render the default error view.
        MemoryStore.get(OccupationalSelfJudgeRecord.class, id).setCid(2L);
        for (String page : List.of("judgeResult", "summary", "noComplete")) {
            mvc.perform(get(S + page).cookie(admin).param("recordId", "" + id)).andExpect(view().name("commons/error/default"));
        }
        // Restored to company 1 so the later delete applies to an owned record.
        MemoryStore.get(OccupationalSelfJudgeRecord.class, id).setCid(1L);
        // A second judgement is started; the index page now shows it in progress and flags
        // existing history.
        Long other = start(admin);
        mvc.perform(get(S + "index").cookie(admin)).andExpect(view().name("base/selfjudge/judging")).andExpect(model().attribute("haveHistory", true));
        // giveUp discards the in-progress judgement and deleteRecord removes the completed one,
        // leaving the store empty.
        mvc.perform(get(S + "giveUp").cookie(admin));
        mvc.perform(get(S + "deleteRecord").cookie(admin).param("recordId", "" + id));
        assertThat(MemoryStore.all(OccupationalSelfJudgeRecord.class)).isEmpty();
        // The second start produced a new record rather than reusing the first.
        assertThat(other).isNotEqualTo(id);
    }

    /** 否决项不符合为 C 级；跳过自查留下记录 */
    @Test
    void vetoAndSkip() throws Exception {
        Cookie admin = admin();
        Long id = start(admin);
        // All 22 pass except index 1, a veto item.
        List<Integer> r = new java.util.ArrayList<>(Collections.nCopies(22, 1));
        r.set(1, 0);
        // r.toString() yields "[1, 0, 1, …]" with spaces, sent in the same results parameter as
        // the JSON string above.
        mvc.perform(post(S + "save.action").cookie(admin).param("recordId", "" + id).param("results", r.toString()));
        // A failed veto item yields grade 'C'.
        mvc.perform(get(S + "judgeComplete").cookie(admin).param("recordId", "" + id)).andExpect(model().attribute("resultLevel", 'C'));
        mvc.perform(post(S + "skip.action").cookie(admin)).andExpect(jsonPath("$.content").value("成功"));
    }
}
