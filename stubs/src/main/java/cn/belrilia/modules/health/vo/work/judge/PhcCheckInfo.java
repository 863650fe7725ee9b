// Stand-in for cn.belrilia.modules.health.vo.work.judge.PhcCheckInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;

/** 体检情况 */
@Data
public class PhcCheckInfo implements java.io.Serializable {
    private Integer phcCheckNumPreJob;
    private Integer phcCheckNumLeftJob;
    private Integer checkNum;
    /** 岗前 */
    private Integer preJobNum;
    /** 在岗期间 */
    private Integer onJobNum;
}
