// Stand-in for the outside usage-log (big data) platform: each event given to IBigDataLogProviderService is recorded here.
package cn.belrilia.modules.datacentre.provider.bigdata.impl;

import com.sx.log.enums.ActionTypeEnum;
import com.sx.log.enums.UserRoleEnum;
import java.util.Date;
import lombok.Data;

/** 使用日志事件 */
@Data
public class BigDataLogRecord implements java.io.Serializable {
    private Long id;
    private ActionTypeEnum actionType;
    private UserRoleEnum userRole;
    private String actionId;
    private Long userId;
    private String areaCode;
    private String appCode;
    private Date createTime;
}
