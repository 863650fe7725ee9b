// Stand-in for cn.belrilia.modules.busilog.RecordOperationLogVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.busilog;

import java.util.Date;
import lombok.Data;

/** 业务操作日志 */
@Data
public class RecordOperationLogVo implements java.io.Serializable {
    private Long id;
    private Long companyId;
    private Integer systemWide;
    private String businessType;
    private String title;
    private String beforeValue;
    private String afterValue;
    private String operator;
    private Date createDate;
}
