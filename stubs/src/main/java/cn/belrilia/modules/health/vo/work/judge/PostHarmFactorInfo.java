// Stand-in for cn.belrilia.modules.health.vo.work.judge.PostHarmFactorInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 在岗接触危害因素人员 */
@Data
public class PostHarmFactorInfo implements java.io.Serializable {
    private Long staffId;
    private String staffName;
    private String workPost;
    private String harmFactors;
}
