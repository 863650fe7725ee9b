// Stand-in for cn.belrilia.modules.health.entity.sys.SecUserRole, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import java.util.Date;
import lombok.Data;

@Data
public class SecUserRole implements java.io.Serializable {
    private Long id;
    private Long sysUserId;
    private Long secRoleId;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
