// Stand-in for cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import java.math.BigDecimal;
import java.util.Date;
import java.util.List;
import lombok.Data;

/** 三同时项目条件 */
@Data
public class MicroCompanyTsProjectSimpleParam implements java.io.Serializable {
    private Long cid;
    private Integer generateNumber;
    private Long createBy;
    private Long updateBy;
}
