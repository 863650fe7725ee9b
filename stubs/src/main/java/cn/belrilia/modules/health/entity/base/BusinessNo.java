// Stand-in for the back-end's business-number table behind IBusinessNoService.
package cn.belrilia.modules.health.entity.base;

import lombok.Data;

/** 已发放的业务编号 */
@Data
public class BusinessNo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String type;
    private String no;
}
