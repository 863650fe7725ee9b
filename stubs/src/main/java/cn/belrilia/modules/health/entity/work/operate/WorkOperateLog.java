// Stand-in for cn.belrilia.modules.health.entity.work.operate.WorkOperateLog, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.work.operate;

import java.util.Date;
import lombok.Data;

/** 企业工作操作日志 */
@Data
public class WorkOperateLog implements java.io.Serializable {
    private Long id;
    private Long workId;
    private String content;
    private String operator;
    private Long createBy;
    private Date createDate;
}
