// Stand-in for cn.belrilia.modules.health.bx.model.ZybCountUpdateVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.bx.model;

import java.util.Date;
import lombok.Data;

/** 在岗职业病人数及更新时间 */
@Data
public class ZybCountUpdateVo implements java.io.Serializable {
    private Long cid;
    private Integer currentZybNumber;
    private Date currentZybNumberUpdate;
}
