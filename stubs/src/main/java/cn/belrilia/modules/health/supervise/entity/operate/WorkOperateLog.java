// Stand-in for cn.belrilia.modules.health.supervise.entity.operate.WorkOperateLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.supervise.entity.operate;

import java.util.Date;
import lombok.Data;

/** 监管工作操作日志 */
@Data
public class WorkOperateLog implements java.io.Serializable {
    private Long id;
    private Long workId;
    private Byte workModule;
    private Byte operateType;
    private String content;
    private String backReason;
    private String operator;
    private Long createBy;
    private Date createDate;
}
