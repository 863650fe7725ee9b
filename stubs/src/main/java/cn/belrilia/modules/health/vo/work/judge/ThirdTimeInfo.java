// Stand-in for cn.belrilia.modules.health.vo.work.judge.ThirdTimeInfo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.vo.work.judge;

import lombok.Data;
import java.util.Date;

/** 三同时项目 */
@Data
public class ThirdTimeInfo implements java.io.Serializable {
    private Long id;
    private String projectName;
    private Integer status;
    private Long projectId;
    /** 预评价完成时间 */
    private Date harmEvalFinishTime;
    /** 控制效果评价完成时间 */
    private Date conFinishTime;
}
