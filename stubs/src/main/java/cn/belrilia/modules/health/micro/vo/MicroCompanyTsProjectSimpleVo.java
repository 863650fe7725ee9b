// Stand-in for cn.belrilia.modules.health.micro.vo.MicroCompanyTsProjectSimpleVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import java.util.Date;
import lombok.Data;

/** 三同时项目 */
@Data
public class MicroCompanyTsProjectSimpleVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private String projectName;
    private String projectStage;
    private Date createDate;
}
