// Stand-in for cn.belrilia.modules.busilog.RecordOperationLogParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.busilog;

import cn.belrilia.modules.sys.enumd.UserSystemWideEnum;
import lombok.Data;

/** 业务操作日志查询条件 */
@Data
public class RecordOperationLogParam implements java.io.Serializable {
    private Long companyId;
    private UserSystemWideEnum systemEnum;
    private String businessType;
}
