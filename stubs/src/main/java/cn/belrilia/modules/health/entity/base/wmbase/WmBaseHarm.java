// Stand-in for cn.belrilia.modules.health.entity.base.wmbase.WmBaseHarm, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.entity.base.wmbase;

import java.util.Date;
import lombok.Data;

/** 警示标识告知的危害因素 */
@Data
public class WmBaseHarm implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long baseId;
    private Long harmId;
    private String harmName;
    private Boolean isValid;
    private Long createBy;
    private Date createDate;
}
