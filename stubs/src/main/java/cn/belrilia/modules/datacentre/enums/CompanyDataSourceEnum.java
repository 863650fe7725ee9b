// Stand-in for cn.belrilia.modules.datacentre.enums.CompanyDataSourceEnum, absent outside code; only the members the web module uses.
package cn.belrilia.modules.datacentre.enums;

import lombok.Getter;

@Getter
public enum CompanyDataSourceEnum {
    NEW_COMPANY_GUIDE(11);
    private final Integer value;
    CompanyDataSourceEnum(Integer value) { this.value = value; }
}
