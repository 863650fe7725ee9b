// Stand-in for cn.belrilia.modules.health.micro.vo.MicrocomPreSmartContentVo, absent outside code; only the members the web module uses.
package cn.belrilia.modules.health.micro.vo;

import java.util.Date;
import lombok.Data;

/** 预智单内容 */
@Data
public class MicrocomPreSmartContentVo implements java.io.Serializable {
    private Long id;
    private Long cid;
    private Long planId;
    private Integer contentType;
    private String content;
    private Integer status;
    private Date createDate;
}
