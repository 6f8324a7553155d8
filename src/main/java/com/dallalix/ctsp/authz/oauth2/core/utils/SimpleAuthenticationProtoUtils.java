/*
 * Parses a JSON user description into a protobuf SimpleAuthentication builder. It then copies the
 * user fields into a new AuthUserDTO and each role into an AuthRole. Both results are stored on
 * the given OAuth2Authentication, replacing its user and roles. The class is final and has only
 * one static method.
 */
package com.dallalix.ctsp.authz.oauth2.core.utils;

import com.googlecode.protobuf.format.JsonFormat;
import com.dallalix.ctsp.authz.entity.AuthRole;
import com.dallalix.ctsp.authz.entity.AuthUserDTO;
import com.dallalix.ctsp.authz.oauth2.core.OAuth2Authentication;
import com.dallalix.ctsp.authz.oauth2.core.vo.SimpleAuthenticationProto;

import java.util.Set;
import java.util.stream.Collectors;

/**
 * 从 JSON 解析用户信息, 填充到认证对象中
 */
public final class SimpleAuthenticationProtoUtils {
    /**
     * Fields missing from the JSON come back as protobuf defaults such as empty strings, so the
     * DTO gets those defaults rather than null, except for sex.
     */
    public static void setSimpleAuthentication(String userDetail, OAuth2Authentication oAuth2Authentication) {
        SimpleAuthenticationProto.SimpleAuthentication.Builder builder = SimpleAuthenticationProto.SimpleAuthentication.newBuilder();
        // On ParseException an IllegalArgumentException is thrown and the authentication is left
        // as it was.
        try {
            // Merging into a fresh builder leaves every field not named in the JSON at its
            // default.
            JsonFormat.merge(userDetail, builder);
        } catch (JsonFormat.ParseException e) {
            throw new IllegalArgumentException(e);
        }

        AuthUserDTO authUserDTO = new AuthUserDTO();
        // If the JSON has no user, protobuf returns the default instance, so every copied user
        // field holds its default value.
        SimpleAuthenticationProto.AuthUserDTO userProto = builder.getUser();
        authUserDTO.setId(userProto.getId());
        // An empty sex is left null; otherwise it must be a decimal string in -128..127, and an
        // out-of-range value throws NumberFormatException.
        authUserDTO.setSex(userProto.getSex().isEmpty() ? null : Byte.valueOf(userProto.getSex()));
        authUserDTO.setCode(userProto.getCode());
        authUserDTO.setPosition(userProto.getPosition());
        authUserDTO.setIdentity(userProto.getIdentity());
        authUserDTO.setUsername(userProto.getUsername());
        authUserDTO.setDeptCode(userProto.getDeptCode());
        authUserDTO.setDeptId(userProto.getDeptId());
        authUserDTO.setDeptName(userProto.getDeptName());
        authUserDTO.setDeptPath(userProto.getDeptPath());
        // The user is set only after every field has converted, so a bad sex value leaves the
        // authentication unchanged.
        oAuth2Authentication.setUser(authUserDTO);

        // Roles are mapped in a parallel stream and collected into a Set. The JSON order is lost,
        // and duplicates collapse as AuthRole's equals decides.
        Set<AuthRole> authRoles = builder.getRolesList().parallelStream().map(r -> {
            AuthRole authRole = new AuthRole();
            authRole.setId(r.getId());
            authRole.setSign(r.getSign());
            authRole.setName(r.getName());
            return authRole;
        }).collect(Collectors.toSet());

        oAuth2Authentication.setRoles(authRoles);
    }

}
