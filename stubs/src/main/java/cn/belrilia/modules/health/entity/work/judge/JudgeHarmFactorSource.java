// Stand-in for cn.belrilia.modules.health.entity.work.judge.JudgeHarmFactorSource, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.judge;

import lombok.Data;

/** 危害因素来源 */
@Data
public class JudgeHarmFactorSource implements java.io.Serializable {
    private Long id;
    private Long cid;
    /** 1 原辅料 2 产品 3 岗位 4 工作场所 5 检测 */
    private Integer sourceType;
    /** 1 高毒物 2 矽尘等 */
    private Integer factorKind;
    private String factorName;
}
