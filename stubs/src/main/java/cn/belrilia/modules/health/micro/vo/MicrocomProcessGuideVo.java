// Stand-in for cn.belrilia.modules.health.micro.vo.MicrocomProcessGuideVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import lombok.Data;

/** 流程指引：文书总数与各状态数 */
@Data
public class MicrocomProcessGuideVo implements java.io.Serializable {
    private Long cid;
    private Integer docNum;
    private Integer finishNum;
    private Integer unfinishNum;
    private Integer contentNum;
}
