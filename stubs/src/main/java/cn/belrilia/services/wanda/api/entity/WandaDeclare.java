// Stand-in for cn.belrilia.services.wanda.api.entity.WandaDeclare, absent outside code; only the members the web module uses.
package cn.belrilia.services.wanda.api.entity;

import java.util.Date;
import lombok.Data;

/** 危害项目申报 */
@Data
public class WandaDeclare implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Date declareDate;
    private Integer status;
    private String staffNum;
    private Date loadTime;
}
