// Stand-in for cn.belrilia.modules.health.micro.vo.MicrocomPreSmartPlanVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import java.util.Date;
import lombok.Data;

/** 预智单（按月） */
@Data
public class MicrocomPreSmartPlanVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String planMonth;
    private String planTitle;
    private Integer contentNum;
    private Integer finishNum;
    private Date createDate;
}
