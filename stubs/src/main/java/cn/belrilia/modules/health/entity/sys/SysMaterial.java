// Stand-in for cn.belrilia.modules.health.entity.sys.SysMaterial, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.sys;

import java.util.Date;
import lombok.Data;

/** 系统物料字典 */
@Data
public class SysMaterial implements java.io.Serializable {
    private Long id;
    private String materialName;
    private String casNo;
    private String alias;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
    private Long updateBy;
    private Date updateDate;
}
