// Stand-in for cn.belrilia.modules.health.micro.param.MicroCompanyTsProjectSimpleParam, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.param;

import lombok.Data;

/** 三同时项目条件 */
@Data
public class MicroCompanyTsProjectSimpleParam implements java.io.Serializable {
    private Long cid;
    private Integer generateNumber;
    private Long createBy;
    private Long updateBy;
}
