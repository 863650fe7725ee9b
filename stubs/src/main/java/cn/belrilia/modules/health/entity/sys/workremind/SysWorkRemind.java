// Stand-in for cn.belrilia.modules.health.entity.sys.workremind.SysWorkRemind, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys.workremind;

import java.util.Date;
import lombok.Data;

/** 首页工作提醒：status 1 提醒中 0 已清除 */
@Data
public class SysWorkRemind implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String remindType;
    private Integer status;
    private Long updateBy;
    private Date updateDate;
}
